package mg.faktiora.miantsena.adapter

import java.util.Locale

/**
 * Compare les chaînes en ignorant la casse, locale invariante.
 */
internal class CaseInsensitiveComparator : Comparator<String> {
    /**
     * Locale.ROOT keeps lowercasing identical on every device locale; strings differing only by
     * case compare as 0.
     */
    override fun compare(a: String, b: String): Int =
        a.lowercase(Locale.ROOT).compareTo(b.lowercase(Locale.ROOT))
}
