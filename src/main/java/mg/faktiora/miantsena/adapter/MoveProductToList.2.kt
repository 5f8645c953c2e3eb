package mg.faktiora.miantsena.adapter

import kotlin.jvm.internal.Ref

import H3.l_2

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import mg.faktiora.miantsena.model.Product

internal suspend fun moveProductToList(
    adapter: ProductAdapter,
    listName: Ref.ObjectRef<String>,
    dialog: l_2,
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

    // Toast and adapter changes run on Main; the lookup and insert stay on the caller's context.
    withContext(Dispatchers.Main) {
        addMovedProduct(adapter, product, listName)
    }

    dialog.dismiss()

    // Copy moved to the target list with id reset to 0 before insert.
    val movedProduct = product.copy(listId = targetList.id, id = 0)
    adapter.database.productDao().insert(movedProduct)

    if (targetList.cloudId != "") {
        targetList.cloudId
        adapter.onSaveToCloud(movedProduct, false, targetList.cloudId)
    }
}
