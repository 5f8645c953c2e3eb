/*
 * Stand-in declarations for the invented package naming, left in the library debris of the first commit
 * (src/main/java/app/firebase/bridge/TypedValueHolder.java); only the members that the debris uses. Nothing in the app
 * uses the debris.
 */
package naming

object TypeNames {
    @JvmStatic
    fun describe(value: Any?): String = TODO()
}
