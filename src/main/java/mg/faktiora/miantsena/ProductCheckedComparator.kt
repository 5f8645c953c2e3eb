/*
 * Orders products by checked state; unchecked products sort first, since false compares below
 * true.
 */
package mg.faktiora.miantsena

import mg.faktiora.miantsena.model.Product

class ProductCheckedComparator : Comparator<Product> {
    override fun compare(o1: Product, o2: Product): Int {
        return compareValues(o1.isChecked, o2.isChecked)
    }
}
