/*
 * Adds a scanned product to the list shown by ListDetailActivity. It finds the catalogue Item by
 * name or creates one, and gives an existing item the scanned barcode if it had none. It then
 * inserts a Product for this list unless that item is already in it. After a successful insert it
 * updates the in-memory list, calls saveToCloud and reloads the products. The dialog is dismissed
 * in both cases.
 */
package mg.faktiora.miantsena

import android.widget.EditText
import com.google.android.material.snackbar.Snackbar
import mg.faktiora.miantsena.model.Item
import mg.faktiora.miantsena.model.Product
import mg.faktiora.miantsena.utils.Constants

suspend fun ListDetailActivity.addScannedProduct(
    productCategory: EditText,
    name: String,
    listId: Int,
    scannedBarcode: String,
    quantity: Double,
    selectedUnit: String
) {
    var category = productCategory.text?.toString().orEmpty()
    // A blank category field falls back to the default name, so the new Item and the Product both
    // get a non-empty category.
    if (category.isEmpty()) category = Constants.defaultCategoryName
    val item = database.itemDao()
        .getItemByName(name)
    // This position is read before any insert and is used unchanged as the new product's position.
    val lastPosition = database.productDao()
        .lastCheckedPosition(listId)
    val itemId: Int =
        if (item == null) {
            database.itemDao().insert(
                Item(
                    name = name,
                    category = category,
                    barcode = scannedBarcode,
                    userDefined = true
                )
            ).toInt()
        } else {
            // SI l’item existe déjà, on met à jour le code-barres s’il n’en avait pas
            val hasNoBarcode = item.barcode.isNullOrEmpty()
            // An existing barcode is never overwritten, and an empty scan leaves the item
            // untouched.
            if (hasNoBarcode && scannedBarcode.isNotEmpty()) {
                item.barcode = scannedBarcode
                database.itemDao().update(item)
            }
            item.id
        }

    // Duplicates are detected by the pair of list and item id, so the same name cannot be added
    // twice to one list.
    val alreadyInList = database.productDao().getProductByListAndItemCount(listId, itemId) > 0
    if (alreadyInList) {
        // Déjà présent → on s’abstient (message utilisateur)
        showSnackbarWithMargin(
            rootView,
            getString(R.string.item_already_in_list),
            Snackbar.LENGTH_SHORT
        )
    } else {
        // originalPosition is the in-memory count before the add, so with 3 products already shown
        // it is 3.
        val newProduct = Product(
            listId         = listId,
            itemId         = itemId,
            name           = name,
            category       = category,
            quantity       = quantity,
            unit           = selectedUnit,
            position       = lastPosition,
            isChecked      = false,
            originalPosition = products.size
        )
        database.productDao().insert(newProduct)
        products.add(newProduct)
        saveToCloud(newProduct)
        loadProducts()
    }
    dialog.dismiss()
}
