package mg.faktiora.miantsena

import mg.faktiora.miantsena.model.Product

class ProductNameComparator : Comparator<Product> {
    override fun compare(o1: Product, o2: Product): Int {
        // Both names are lowercased, so "Apple" and "apple" compare as equal.
        return compareValues(o1.name.lowercase(), o2.name.lowercase())
    }
}
