/*
 * Flips an item's favorite flag, saves it, then refreshes the details view's favorite controls on
 * the main thread.
 */
package mg.faktiora.miantsena

import android.widget.ImageView
import android.widget.TextView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import mg.faktiora.miantsena.model.Item

suspend fun toggleFavoriteInDetails(
    item: Item,
    fragment: ProductDatabaseFragment,
    favoriteIcon: ImageView,
    favoriteText: TextView,
    position: Int
) {
    // The flag is flipped on the shared Item object itself, before it is stored.
    item.favorite = !item.favorite

    fragment.database.itemDao().update(item)

    withContext(Dispatchers.Main) {
        ShowDetailsFavoriteUpdate(
            item = item,
            favoriteIcon = favoriteIcon,
            favoriteText = favoriteText,
            fragment = fragment,
            position = position
        ).invoke()
    }
}
