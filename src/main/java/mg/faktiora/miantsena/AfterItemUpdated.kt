/*
 * Refreshes the product list and confirms with a snackbar after an item edit is saved.
 */
package mg.faktiora.miantsena

import com.google.android.material.snackbar.Snackbar
import mg.faktiora.miantsena.adapter.ProductDatabaseAdapter
import mg.faktiora.miantsena.utils.Constants

fun afterItemUpdated(fragment: ProductDatabaseFragment, favorite: Boolean, position: Int) {
    // An item unfavorited while the favorites category is shown no longer belongs there, so its
    // row is removed instead of redrawn.
    val wasRemovedFromFavorites =
        fragment.actualCategory == Constants.favoritesName && !favorite

    if (wasRemovedFromFavorites) {
        (fragment.productRecyclerView.adapter as? ProductDatabaseAdapter)
            ?.removeItemAt(position = position)
    } else {
        fragment.productRecyclerView.adapter?.notifyItemChanged(position)
    }

    fragment.showSnackbarWithMargin(
        view = fragment.requireView(),
        message = fragment.getString(R.string.product_modified),
        duration = Snackbar.LENGTH_SHORT
    )
}
