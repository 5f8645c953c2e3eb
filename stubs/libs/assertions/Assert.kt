/*
 * Stand-in declarations for the invented package assertions, left in the library debris of the first commit
 * (src/main/java/app/firebase/bridge/TypedValueHolder.java); only the members that the debris uses. Nothing in the app
 * uses the debris.
 */
package assertions

object Assert {
    @JvmStatic
    fun hardAssert(condition: Boolean, format: String, vararg args: Any?): Unit = TODO()

    @JvmStatic
    fun fail(message: String): Unit = TODO()
}
