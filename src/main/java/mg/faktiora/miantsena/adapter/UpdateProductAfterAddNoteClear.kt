/*
 * Forwards the product and its previous category to updateProduct, logging any Exception so it
 * does not propagate to the calling coroutine.
 */
package mg.faktiora.miantsena.adapter

import android.util.Log
import mg.faktiora.miantsena.model.Product

/** Corps d'une autre coroutine lancée dans [GroupedProductAdapter.addNoteDialog]. */
internal suspend fun GroupedProductAdapter.updateProductAfterAddNoteClear(
    product: Product,
    oldCategory: String?,
) {
    try {
        updateProduct(product, oldCategory)
    } catch (e: Exception) {
        Log.e("Coroutine", "Erreur dans updateProduct : ${e.message}")
    }
}
