/*
 * Saves an edited item, copies its name and category onto the product rows with its id, then
 * refreshes the list.
 */
package mg.faktiora.miantsena

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import mg.faktiora.miantsena.model.Item

suspend fun CoroutineScope.updateItemRecord(
    fragment: ProductDatabaseFragment,
    item: Item,
    newName: String,
    category: String,
    barcode: String,
    favorite: Boolean,
    position: Int
) {
    item.name = newName
    item.category = category
    item.barcode = barcode
    // Any edit through here marks the item as user-defined.
    item.userDefined = true
    item.favorite = favorite

    fragment.database.itemDao().update(item = item)
    fragment.database.productDao().updateNames(itemId = item.id, name = newName)
    fragment.database.productDao().updateCategories(
        itemId = item.id,
        category = category
    )

    // launch returns at once, so this function can return before the refresh runs.
    launch(context = Dispatchers.Main) {
        afterItemUpdated(
            fragment = fragment,
            favorite = favorite,
            position = position
        )
    }
}
