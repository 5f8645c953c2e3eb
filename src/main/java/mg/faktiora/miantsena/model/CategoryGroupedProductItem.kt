/*
 * Lets one list hold both category header rows and product rows, so a `when` over it must handle
 * both.
 */
package mg.faktiora.miantsena.model

sealed class CategoryGroupedProductItem {
    data class CategoryHeader(val category: String) : CategoryGroupedProductItem()
    data class ProductItem(val product: Product) : CategoryGroupedProductItem()
}
