/*
 * Moves a product to another list in two forms: an extension on GroupedProductAdapter and a
 * function that takes a ProductAdapter. Both look up the target list by the name held in the Ref.
 * If none is found, they show a toast, dismiss the dialog and stop. Otherwise they update the
 * adapter on the main thread, dismiss the dialog, insert a copy of the product with id 0 under the
 * target list's id, and save that copy to the cloud when cloudId is not "".
 */
package mg.faktiora.miantsena.adapter

import com.google.android.material.bottomsheet.BottomSheetDialog
import android.widget.Toast
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import mg.faktiora.miantsena.R
import mg.faktiora.miantsena.model.Product

internal suspend fun GroupedProductAdapter.moveProductToList(
    listName: Ref.ObjectRef<String>,
    dialog: BottomSheetDialog,
    product: Product
) {
    val targetList = database.listItemDao().getListByName(listName.element)
    if (targetList == null) {
        // Toasts are shown inside Dispatchers.Main because the caller's coroutine may run on
        // another dispatcher.
        withContext(Dispatchers.Main) {
            Toast.makeText(
                context,
                context.getString(R.string.item_already_in_list),
                Toast.LENGTH_SHORT
            ).show()
        }
        dialog.dismiss()
        return
    }
    withContext(Dispatchers.Main) {
        // 1. Supprimer le produit de la base locale
        deleteProduct(product, true)

        Toast.makeText(
            context,
            context.getString(R.string.product_added, listName.element),
            Toast.LENGTH_SHORT
        ).show()
    }
    dialog.dismiss()
    // 2. Create a copy of the product with a reset id and the new item ID
    val newProduct = product.copy(0, targetList.id)

    // 3. Add the product to the chosen list
    database.productDao().insert(newProduct)

    // The cloud save receives the inserted copy, not the original product.
    if (targetList.cloudId != "") onSaveToCloud(newProduct, false, targetList.cloudId)
}

internal suspend fun moveProductToList(
    adapter: ProductAdapter,
    listName: Ref.ObjectRef<String>,
    dialog: BottomSheetDialog,
    product: Product,
) {
    val targetList = adapter.database.listItemDao().getListByName(listName.element)
    if (targetList == null) {
        withContext(Dispatchers.Main) {
            showAlreadyInListToast(adapter)
        }
        dialog.dismiss()
        return
    }

    withContext(Dispatchers.Main) {
        addMovedProduct(adapter, product, listName)
    }

    dialog.dismiss()

    // Named arguments build the same copy that the extension form builds by position.
    val movedProduct = product.copy(listId = targetList.id, id = 0)
    adapter.database.productDao().insert(movedProduct)

    if (targetList.cloudId != "") {
        adapter.onSaveToCloud(movedProduct, false, targetList.cloudId)
    }
}
