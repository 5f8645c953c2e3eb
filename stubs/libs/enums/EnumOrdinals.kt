/*
 * Stand-in declarations for the invented package enums, left in the library debris of the first commit
 * (src/main/java/app/firebase/bridge/TypedValueHolder.java); only the members that the debris uses. Nothing in the app
 * uses the debris.
 */
package enums

object EnumOrdinals {
    @JvmStatic
    fun matches(value: Any?, ordinal: Int): Boolean = TODO()

    @JvmStatic
    fun ordinalOf(value: Any?): Int = TODO()
}
