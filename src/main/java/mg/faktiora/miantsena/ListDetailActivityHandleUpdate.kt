/*
 * Passes an edited product to the list screen's current adapter; the grouped adapter also receives
 * oldCategory, while the flat adapter needs only the product.
 */
package mg.faktiora.miantsena

import mg.faktiora.miantsena.adapter.GroupedProductAdapter
import mg.faktiora.miantsena.adapter.ProductAdapter
import mg.faktiora.miantsena.model.Product

suspend fun ListDetailActivity.handleUpdateProduct(updated: Product, oldCategory: String) {
    if (!isCategorized) {
        val adapter = recyclerView.adapter
        if (adapter is ProductAdapter) {
            adapter.updateProduct(updated)
        }
    } else {
        val adapter = recyclerView.adapter
        if (adapter is GroupedProductAdapter) {
            adapter.updateProduct(updated, oldCategory)
        }
    }
}
