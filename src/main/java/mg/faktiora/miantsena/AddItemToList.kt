/*
 * Adds a catalogue item to a named list as a new Product row. It first checks that the list exists
 * and does not already hold the item. Only then does it insert the row, confirm with a snackbar,
 * close the dialog and copy the product to Firestore when the list has a cloud id.
 */
package mg.faktiora.miantsena

import com.google.android.material.snackbar.Snackbar
import kotlin.jvm.internal.Ref
import mg.faktiora.miantsena.model.Item
import mg.faktiora.miantsena.model.Product
import mg.faktiora.miantsena.utils.FirestoreManager

/**
 * listName is a shared reference, so it holds whatever name a selection callback last wrote into
 * it.
 */
internal suspend fun ProductDatabaseFragment.addItemToList(listName: Ref.ObjectRef<String>, item: Item, selectedProduct: String, selectedCategory: String, selectedQuantity: Double, selectedUnit: String) {
                val selectedList = database.listItemDao().getListByName(listName.element)
                if (selectedList == null) {
                    showSnackbarWithMargin(
                        requireView(),
                        getString(R.string.no_active_list_found),
                        Snackbar.LENGTH_SHORT
                    )
                    return
                }
                val listId = selectedList.id
                val productId = item.id
                val listCloudId = selectedList.cloudId

                // Any count above zero stops the insert, so one item appears at most once per
                // list.
                val existingProductCount =
                    database.productDao().getProductByListAndItemCount(listId, productId)

                if (existingProductCount > 0) {
                    showSnackbarWithMargin(
                        requireView(),
                        getString(R.string.item_already_in_list),
                        Snackbar.LENGTH_SHORT
                    )
                    return
                }

                val product = Product(
                    0, listId, productId, selectedProduct,
                    "", selectedCategory, selectedQuantity, selectedUnit
                )
                database.productDao().insert(product)
                showSnackbarWithMargin(
                    requireView(),
                    getString(R.string.product_added, listName.element),
                    Snackbar.LENGTH_SHORT
                )
                // The dialog closes only on this success path; both early returns leave it open so
                // the user can choose again.
                dialog.dismiss()
                // An empty cloudId marks a list with no cloud copy, so only the local insert
                // happens.
                if (listCloudId != "") FirestoreManager.saveProductToFirestore(
                    listCloudId,
                    firestoreUid,
                    product
                )
            }
