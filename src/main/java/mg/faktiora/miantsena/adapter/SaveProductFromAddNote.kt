package mg.faktiora.miantsena.adapter

import android.util.Log
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import mg.faktiora.miantsena.model.Product

/** Corps de la coroutine lancée dans [GroupedProductAdapter.addNoteDialog]. */
internal suspend fun GroupedProductAdapter.saveProductFromAddNote(
    product: Product,
    newCategory: String,
    oldCategory: String?,
) {
    // A failing database step skips onSaveToCloud; the error is only logged.
    try {
        // Mettre à jour dans la base de données locale
        productDao.update(product)

        // Gérer la table ITEM
        if (product.itemId != -1) {
            // Only linked products (itemId not -1) propagate newCategory to their item and
            // siblings.
            itemDao.updateCategory(product.itemId, newCategory)
            productDao.updateCategories(product.itemId, newCategory)
        }

        // Mettre à jour l'affichage de la liste
        withContext(Dispatchers.Main) {
            // The UI refresh runs on Main before the cloud save.
            updateProductAfterAddNoteSave(product, oldCategory)
        }

        onSaveToCloud(product, false, "")
    } catch (e: Exception) {
        Log.e("Coroutine", "Erreur dans la coroutine : ${e.message}")
    }
}
