/*
 * Saves a new product through the fragment. It then either dismisses the dialog or opens the
 * add-to-list dialog for the stored item, depending on the shared addToList flag. The flag is set
 * back to false on every normal exit.
 */
package mg.faktiora.miantsena

import kotlin.jvm.internal.Ref

internal class ShowAddProductDialogSave(
    private val fragment: ProductDatabaseFragment,
    private val name: String,
    private val selectedCategory: String,
    private val newBarcode: String,
    private val favorite: Boolean,
    private val addToList: Ref.BooleanRef
){
    suspend operator fun invoke() {

        val newItemId = fragment.addItemToDatabase(
            name,
            selectedCategory,
            newBarcode,
            favorite
        )
        // A result of -1 returns early without dismissing the dialog.
        if (newItemId == -1) {
            addToList.element = false
            return
        }

        if (!addToList.element) {
            fragment.dialog.dismiss()
        }
        else {
            // The item is read back by its new id, and no dialog opens if it is not found.
            val newItem = fragment.database.itemDao().getItemById(newItemId)
            if (newItem != null) {
                fragment.showAddListDialog(newItem)
            }
        }
        addToList.element = false
    }
}
