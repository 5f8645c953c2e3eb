/*
 * Reads a product's name and discards it; the function returns Unit.
 */
package mg.faktiora.miantsena.adapter

import mg.faktiora.miantsena.model.Product

private fun readProductName(product: Product) {
    product.name
}
