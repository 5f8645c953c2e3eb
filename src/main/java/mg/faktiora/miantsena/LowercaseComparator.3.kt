package mg.faktiora.miantsena

/**
 * Orders strings ignoring case; "Apple" and "apple" compare as equal, giving 0.
 */
class LowercaseComparator : Comparator<String> {
    override fun compare(first: String, second: String): Int =
        first.lowercase().compareTo(other = second.lowercase())
}
