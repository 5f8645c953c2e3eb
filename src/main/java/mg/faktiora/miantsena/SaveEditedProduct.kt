/*
 * Passes a product edit to the fragment's updateItem, mapping selectedCategory and itemIndex onto
 * its parameter names, then dismisses the fragment's dialog.
 */
package mg.faktiora.miantsena

import mg.faktiora.miantsena.model.Item

fun saveEditedProduct(
    fragment: ProductDatabaseFragment,
    item: Item,
    newName: String,
    selectedCategory: String,
    newBarcode: String,
    favorite: Boolean,
    itemIndex: Int
) {
    fragment.updateItem(
        item = item,
        newName = newName,
        newCategory = selectedCategory,
        newBarcode = newBarcode,
        newFavorite = favorite,
        position = itemIndex
    )

    fragment.dialog.dismiss()
}
