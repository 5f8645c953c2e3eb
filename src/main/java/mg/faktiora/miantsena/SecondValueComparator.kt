/*
 * Orders Pairs by their second value read as a nullable Int; a null sorts before any number.
 */
package mg.faktiora.miantsena

class SecondValueComparator<T> : Comparator<T> {
    override fun compare(o1: T, o2: T): Int {
        val value1 = (o1 as Pair<*, *>)
        val value2 = (o2 as Pair<*, *>)
        return compareValues(value1.second as Int?, value2.second as Int?)
    }
}
