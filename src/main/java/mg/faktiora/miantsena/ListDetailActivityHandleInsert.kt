/*
 * Adds a new product to the list screen's adapter, grouped or flat depending on isCategorized,
 * then swaps the empty view for the list.
 */
package mg.faktiora.miantsena

import android.view.View
import mg.faktiora.miantsena.adapter.GroupedProductAdapter
import mg.faktiora.miantsena.adapter.ProductAdapter
import mg.faktiora.miantsena.model.Product

suspend fun ListDetailActivity.handleInsertProduct(newProduct: Product) {
    if (isCategorized) {
        val adapter = recyclerView.adapter
        if (adapter is GroupedProductAdapter) {
            adapter.addProduct(newProduct)
        }
    } else {
        val adapter = recyclerView.adapter
        if (adapter is ProductAdapter) {
            adapter.addProduct(newProduct)
        }
    }

    // This runs even when the adapter type didn't match.
    recyclerView.visibility = View.VISIBLE
    emptyListView.visibility = View.GONE
}
