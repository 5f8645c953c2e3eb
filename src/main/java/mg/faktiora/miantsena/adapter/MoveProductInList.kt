/*
 * Moves one product inside the adapter's backing list and tells the adapter which row moved.
 */
package mg.faktiora.miantsena.adapter

import mg.faktiora.miantsena.model.Product

internal fun moveProductInList(
    adapter: ProductAdapter,
    fromPosition: Int,
    toPosition: Int,
    product: Product,
) {
    // The removal shifts later items down, so toPosition is an index into the shortened list.
    adapter.productList.removeAt(fromPosition)
    adapter.productList.add(toPosition, product)
    adapter.notifyItemMoved(fromPosition, toPosition)
}
