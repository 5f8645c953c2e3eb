package mg.faktiora.miantsena

import android.util.Log
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.CancellationException
import mg.faktiora.miantsena.model.Product

internal suspend fun ListDetailActivity.syncFirestoreProducts(remoteIsLocked: Boolean, remoteProducts: List<Product>) {
    isLocked = remoteIsLocked

    val currentList = database.listItemDao().getListById(listId)
    // A non-owner who sees the list locked takes it over locally: the cloud id is cleared and the
    // list is marked as owned.
    if (currentList != null && !currentList.owner && isLocked) {
        cloudId = ""
        currentList.cloudId = cloudId
        currentList.owner = true
        listOwner = true
        database.listItemDao().update(currentList)
    }

    try {
        val localProducts = database.productDao().getProductsForList(listId)

        // Copies sans listId ni itemId, pour comparer les produits indépendamment de la liste
        fun resetProductFields(products: List<Product>): List<Product> {
            return products.map {
                it.copy(
                    listId = -1,
                    itemId = -1
                )
            }
        }

        val cleanLocalProducts = resetProductFields(localProducts)
        val cleanRemoteProducts = resetProductFields(remoteProducts)

        // Stored without listId and itemId, so later comparisons ignore those ids.
        firestoreLastSyncProducts = cleanRemoteProducts

        // Products are matched by name. When names repeat, the last product with that name wins.
        val cleanLocalProductsMap = cleanLocalProducts.associateBy { it.name }
        val localProductsMap = localProducts.associateBy { it.name }

        for (remoteProduct in remoteProducts) {
            // Ignorer les produits modifiés en dernier par l’utilisateur actuel
            if (remoteProduct.lastEditBy != firestoreUid) {

                // On cherche ce produit dans la version "clean" de la liste locale (sans listId ni itemId)
                val cleanLocalProduct = cleanLocalProductsMap[remoteProduct.name]
                if (cleanLocalProduct == null) {
                    // => Nouveau produit cloud, on l’ajoute localement
                    handleInsert(remoteProduct)
                } else if (isDifferentFrom(remoteProduct, cleanLocalProduct)) {
                    // => Différence détectée, on applique les modifications distantes à la BDD locale
                    val localProduct = localProductsMap[remoteProduct.name] // produit original local
                    if (localProduct != null) {
                        handleUpdate(remoteProduct, localProduct, cleanLocalProduct)
                    }
                }
            }
        }

        // Deletions are checked against the full remote list, including this user's own edits.
        handleDeletions(localProducts, remoteProducts)

    } catch (e: Exception) {
        if (e is CancellationException) throw e
        Log.e("FirestoreSync", "Erreur pendant la synchronisation", e)
    }
    // Runs even after a failed sync, because the catch only logs; a cancellation skips it.
    updateProgressBar(lifecycleScope)
}
