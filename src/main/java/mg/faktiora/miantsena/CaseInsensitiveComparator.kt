/*
 * Orders values by their lowercased text; any value that is not a String throws
 * ClassCastException.
 */
package mg.faktiora.miantsena

class CaseInsensitiveComparator<T> : Comparator<T> {
    override fun compare(o1: T, o2: T): Int {
        val key1 = (o1 as String).lowercase()
        val key2 = (o2 as String).lowercase()
        return compareValues(key1, key2)
    }
}
