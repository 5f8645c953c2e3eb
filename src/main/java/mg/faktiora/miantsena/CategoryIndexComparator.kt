/*
 * Orders products by their category's index in the supplied map.
 */
package mg.faktiora.miantsena

import mg.faktiora.miantsena.model.Product

class CategoryIndexComparator(
    private val categoryIndexMap: Map<String?, Int>
) : Comparator<Product> {

    override fun compare(a: Product, b: Product): Int {
        // Categories absent from the map get Int.MAX_VALUE and so sort last.
        val aIndex = categoryIndexMap[a.category] ?: Int.MAX_VALUE
        val bIndex = categoryIndexMap[b.category] ?: Int.MAX_VALUE
        return compareValues(aIndex, bIndex)
    }
}
