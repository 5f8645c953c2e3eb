/*
 * Compares strings after lowercasing both, so "apple" sorts before "Banana".
 */
package mg.faktiora.miantsena.adapter

import java.util.Comparator

internal class ShowEditDialogSortComparator<T> : Comparator<T> {
    override fun compare(a: T, b: T): Int = compareValues(
        (a as String).lowercase(),
        (b as String).lowercase()
    )
}
