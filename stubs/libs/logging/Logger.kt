/*
 * Stand-in declarations for the invented package logging, left in the library debris of the first commit
 * (src/main/java/app/firebase/bridge/TypedValueHolder.java); only the members that the debris uses. Nothing in the app
 * uses the debris.
 */
package logging

object Logger {
    @JvmStatic
    fun log(level: Int, tag: String, format: String, vararg args: Any?): Unit = TODO()
}
