/*
 * Called on the main dispatcher by saveProductFromAddNote after its database writes; catching here
 * lets that caller still reach onSaveToCloud when updateProduct fails.
 */
package mg.faktiora.miantsena.adapter

import android.util.Log
import mg.faktiora.miantsena.model.Product

/** Corps de la coroutine lancée dans [GroupedProductAdapter.addNoteDialog]. */
internal suspend fun GroupedProductAdapter.updateProductAfterAddNoteSave(
    product: Product,
    oldCategory: String?,
) {
    try {
        updateProduct(product, oldCategory)
    } catch (e: Exception) {
        Log.e("Coroutine", "Erreur dans updateProduct : ${e.message}")
    }
}
