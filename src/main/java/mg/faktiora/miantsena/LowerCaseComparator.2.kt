package mg.faktiora.miantsena

/**
 * Only Strings are accepted; case is ignored, so "b" sorts before "C".
 */
class LowerCaseComparator<T> : Comparator<T> {
    override fun compare(a: T, b: T): Int =
        compareValues((a as String).lowercase(), (b as String).lowercase())
}
