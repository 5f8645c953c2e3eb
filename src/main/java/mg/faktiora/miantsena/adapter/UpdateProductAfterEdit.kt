/*
 * Invoked on the main dispatcher by saveEditedProduct after the DAO updates; an updateProduct
 * failure is only logged, so the cloud save that follows still runs.
 */
package mg.faktiora.miantsena.adapter

import android.util.Log
import mg.faktiora.miantsena.model.Product

/**
 * Corps de la coroutine lancée dans
 * [GroupedProductAdapter.ProductViewHolder.showEditDialog].
 */
internal suspend fun GroupedProductAdapter.updateProductAfterEdit(
    product: Product,
    oldCategory: String?,
) {
    try {
        updateProduct(product, oldCategory)
    } catch (e: Exception) {
        Log.e("Coroutine", "Erreur dans updateProduct : ${e.message}")
    }
}
