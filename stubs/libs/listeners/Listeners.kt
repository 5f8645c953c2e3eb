/*
 * Stand-in declarations for the invented package listeners, left in the library debris of the first commit
 * (src/main/java/app/holder/TypedHolder.kt, src/main/java/app/firebase/bridge/TypedValueHolder.java); only the members
 * that the debris uses. Nothing in the app uses the debris.
 */
package listeners

interface ClearListener {
    fun onCleared(tag: Any?)
}

interface StateCallback {
    fun onState(state: Int)
}
