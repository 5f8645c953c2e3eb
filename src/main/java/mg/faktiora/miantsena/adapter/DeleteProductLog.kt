/*
 * Calls Objects.toString on the product and returns nothing.
 */
package mg.faktiora.miantsena.adapter

import java.util.Objects

import mg.faktiora.miantsena.model.Product

internal fun deleteProductLog(product: Product) {
    Objects.toString(product)
}
