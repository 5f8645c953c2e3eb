/*
 * Two comparators order values by their lowercased string form. Both cast their arguments to
 * String, so any non-String value throws ClassCastException.
 */
package mg.faktiora.miantsena

import java.util.Comparator
import java.util.Locale

class LowercaseComparator<T> : Comparator<T> {
    override fun compare(o1: T, o2: T): Int {
        o1 as String
        o2 as String

        val s1Lower = o1.lowercase(Locale.ROOT)
        val s2Lower = o2.lowercase(Locale.ROOT)

        return s1Lower.compareTo(s2Lower)
    }
}

class LowerCaseComparator<T> : Comparator<T> {
    override fun compare(a: T, b: T): Int =
        compareValues((a as String).lowercase(), (b as String).lowercase())
}
