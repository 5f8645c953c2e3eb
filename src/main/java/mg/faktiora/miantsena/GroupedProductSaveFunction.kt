/*
 * Adapts ListDetailActivity.saveToCloud into a function value that forwards a product, its synced
 * flag and its cloud id unchanged.
 */
package mg.faktiora.miantsena

import mg.faktiora.miantsena.model.Product

internal class GroupedProductSaveFunction(private val activity: ListDetailActivity) : (Product, Boolean, String) -> Unit {
    override fun invoke(updatedProduct: Product, updatedProductSynced: Boolean, productCloudId: String) = activity.saveToCloud(updatedProduct, updatedProductSynced, productCloudId)
}
