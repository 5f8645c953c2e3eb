package mg.faktiora.miantsena

import mg.faktiora.miantsena.model.ListItem
import mg.faktiora.miantsena.model.Product
import mg.faktiora.miantsena.utils.FirestoreManager

/**
 * Shows the loading dialog first. The local list row gets the cloud id before the shared list is
 * created, so both carry the same id.
 */
internal suspend fun ListDetailActivity.shareListCoroutine() {
    showStep(R.layout.dialog_loading)
    // Fetch list and products, create the shared list
    val listItem: ListItem? = database.listItemDao().getListById(listId)
    val products: List<Product> = database.productDao().getProductsForList(listId)

    if (listItem == null) {
        startFireStoreSync()
        shareList()
        // Handle case where list is not found
    } else {
        listItem.cloudId = cloudId
        database.listItemDao().update(listItem)
        FirestoreManager.createSharedList(listItem,firestoreUid, products)
        startFireStoreSync()
        shareList()
    }
}
