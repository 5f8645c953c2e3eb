/*
 * Saves a product whose category changed. It updates the product and, when itemId is not -1, runs
 * both category updates for that itemId. It then refreshes the adapter on the main thread and
 * saves to the cloud. Any exception along the way is only logged, so later steps are skipped.
 */
package mg.faktiora.miantsena.adapter

import android.util.Log
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import mg.faktiora.miantsena.model.Product

internal suspend fun GroupedProductAdapter.saveNoteCategories(
    product: Product,
    newCategory: String,
    oldCategory: String
) {
    try {
        productDao.update(product)
        if (product.itemId != -1) {
            itemDao.updateCategory(product.itemId, newCategory)
            productDao.updateCategories(product.itemId, newCategory)
        }
        withContext(Dispatchers.Main) {
            updateProductAfterAddNoteClear(product, oldCategory)
        }
        onSaveToCloud(product, false, "")
    } catch (e: Exception) {
        Log.e("Coroutine", "Erreur dans la coroutine : ${e.message}")
    }
}
