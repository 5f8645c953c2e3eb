/*
 * Orders strings longest first, so "abc" comes before "ab".
 */
package mg.faktiora.miantsena

import java.util.Comparator

class DescendingLengthComparator : Comparator<String> {
    override fun compare(o1: String, o2: String): Int = compareValues(o2.length, o1.length)
}
