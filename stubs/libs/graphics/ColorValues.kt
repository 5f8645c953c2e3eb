/*
 * Stand-in declaration for graphics.ColorValues, an invented name in the library debris src/main/java/color/style
 * (ColorStyle.java, UnspecifiedColorStyle.java; a packed-color helper); only the members those files use.
 */
package graphics

object ColorValues {
    const val UNSPECIFIED: Long = 16L

    const val INIT_FLAG: Int = 0

    @JvmStatic
    fun alpha(value: Long): Float = TODO()

    @JvmStatic
    fun describe(value: Long): String = TODO()
}
