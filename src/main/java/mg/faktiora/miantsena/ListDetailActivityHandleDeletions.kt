/*
 * Deletes each given product through the adapter that fits the current isCategorized mode. If the
 * attached adapter is of the other type, the cast yields null and that product is skipped.
 */
package mg.faktiora.miantsena

import mg.faktiora.miantsena.adapter.GroupedProductAdapter
import mg.faktiora.miantsena.adapter.ProductAdapter
import mg.faktiora.miantsena.model.Product

internal fun ListDetailActivity.deleteProductsFrom(toDelete: List<Product>) {
    for (product in toDelete) {
        if (isCategorized) {
            val groupedAdapter = recyclerView.adapter as? GroupedProductAdapter
            groupedAdapter?.deleteProduct(product, sync = false)
        } else {
            val simpleAdapter = recyclerView.adapter as? ProductAdapter
            simpleAdapter?.deleteProduct(product)
        }
    }
}
