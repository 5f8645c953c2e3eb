/*
 * Exposes the activity's saveToCloud as a (Product, Boolean, String) function, and each call
 * passes all three arguments straight through.
 */
package mg.faktiora.miantsena

import mg.faktiora.miantsena.model.Product

internal class ProductSaveFunction(private val activity: ListDetailActivity) : (Product, Boolean, String) -> Unit {
    override fun invoke(updatedProduct: Product, updatedProductSynced: Boolean, productCloudId: String) = activity.saveToCloud(updatedProduct, updatedProductSynced, productCloudId)
}
