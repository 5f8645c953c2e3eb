/*
 * Orders products by name, ignoring case, by lowercasing with Locale.ROOT, so the device locale
 * never changes the result.
 */
package mg.faktiora.miantsena

import java.util.Comparator
import java.util.Locale

import mg.faktiora.miantsena.model.Product

class ProductNameComparator : Comparator<Product> {
    override fun compare(o1: Product, o2: Product): Int = compareValues(
        o1.name.lowercase(Locale.ROOT), o2.name.lowercase(Locale.ROOT)
    )
}
