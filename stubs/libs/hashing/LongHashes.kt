/*
 * Stand-in declaration for hashing.LongHashes, an invented name in the library debris
 * src/main/java/color/style/ColorStyle.java; only the member that file calls.
 */
package hashing

object LongHashes {
    @JvmStatic
    fun hash(value: Long): Int = TODO()
}
