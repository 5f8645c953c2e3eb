/*
 * Updates the details view after an item's favorite flag has changed. It sets the star icon and
 * label to match the flag. It then redraws the item's row, or removes the row when the favorites
 * category is showing and the item is no longer a favorite.
 */
package mg.faktiora.miantsena

import android.widget.ImageView
import android.widget.TextView
import mg.faktiora.miantsena.adapter.ProductDatabaseAdapter
import mg.faktiora.miantsena.model.Item
import mg.faktiora.miantsena.utils.Constants

internal class ShowDetailsFavoriteUpdate(
    private val item: Item,
    private val favoriteIcon: ImageView,
    private val favoriteText: TextView,
    private val fragment: ProductDatabaseFragment,
    private val position: Int
) {
    suspend operator fun invoke() {

        // Actions synchrones sur la vue et l'adaptateur
        if (item.favorite) {
            favoriteIcon.setImageResource(R.drawable.ic_star)
            favoriteText.text = fragment.getString(R.string.remove_favorite)
            fragment.productRecyclerView.adapter?.notifyItemChanged(position)
        } else {
            favoriteIcon.setImageResource(R.drawable.ic_star_alt)
            favoriteText.text = fragment.getString(R.string.add_favorite)
            // removeItemAt runs only when the adapter is a ProductDatabaseAdapter; otherwise the
            // as? cast gives null and the row stays.
            if (fragment.actualCategory == Constants.favoritesName) {
                (fragment.productRecyclerView.adapter as? ProductDatabaseAdapter)
                    ?.removeItemAt(position)
            } else {
                fragment.productRecyclerView.adapter?.notifyItemChanged(position)
            }
        }

    }

}
