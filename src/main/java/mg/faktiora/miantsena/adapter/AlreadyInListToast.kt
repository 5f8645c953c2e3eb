/*
 * Shows a short toast, using the adapter's context, saying the item is already in the list.
 */
package mg.faktiora.miantsena.adapter

import android.widget.Toast

import mg.faktiora.miantsena.R

internal fun showAlreadyInListToast(adapter: ProductAdapter) {
    Toast.makeText(
        adapter.context,
        adapter.context.getString(R.string.item_already_in_list),
        Toast.LENGTH_SHORT
    ).show()
}
