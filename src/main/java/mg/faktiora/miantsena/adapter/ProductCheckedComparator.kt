/*
 * Orders products by isChecked, with false before true; any argument that is not a Product throws
 * ClassCastException.
 */
package mg.faktiora.miantsena.adapter

import java.util.Comparator

import mg.faktiora.miantsena.model.Product

internal class ProductCheckedComparator<T> : Comparator<T> {
    override fun compare(a: T, b: T): Int = compareValues(
        (a as Product).isChecked,
        (b as Product).isChecked
    )
}
