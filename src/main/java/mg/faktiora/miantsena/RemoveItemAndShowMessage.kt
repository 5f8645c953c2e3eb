/*
 * Removes the row at the given position from the product adapter and shows a deletion snackbar. If
 * the adapter is not a ProductDatabaseAdapter, only the message appears.
 */
package mg.faktiora.miantsena

import com.google.android.material.snackbar.Snackbar
import mg.faktiora.miantsena.adapter.ProductDatabaseAdapter

internal fun ProductDatabaseFragment.removeItemAndShowMessage(position: Int) {
        (productRecyclerView.adapter as? ProductDatabaseAdapter)?.removeItemAt(position)
        showSnackbarWithMargin(
            requireView(),
            getString(R.string.product_deleted_message),
            Snackbar.LENGTH_SHORT
        )
    }
