package mg.faktiora.miantsena.adapter

import android.util.Log
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import mg.faktiora.miantsena.model.Product

/**
 * Corps de la coroutine lancée dans
 * [GroupedProductAdapter.ProductViewHolder.showEditDialog].
 */
internal suspend fun GroupedProductAdapter.saveEditedProduct(
    product: Product,
    newCategory: String,
    oldCategory: String?,
) {
    // Any exception before onSaveToCloud skips the cloud save; it is only logged.
    try {
        // Mettre à jour dans la base de données locale
        productDao.update(product)

        // Mettre à jour la catégorie dans l'Item correspondant
        if (product.itemId != -1) {
            // -1 means no linked item; otherwise the item and every product sharing itemId get
            // newCategory.
            itemDao.updateCategory(product.itemId, newCategory)
            productDao.updateCategories(product.itemId, newCategory)
        }

        // Mettre à jour l'affichage de la liste
        withContext(Dispatchers.Main) {
            // The list refresh must run on Main; its own errors are swallowed.
            updateProductAfterEdit(product, oldCategory) // Appel pour mettre à jour local
        }

        onSaveToCloud(product, false, "")
    } catch (e: Exception) {
        Log.e("Coroutine", "Erreur dans la coroutine : ${e.message}")
    }
}
