/*
 * Stand-in declarations for the invented package time, left in the library debris of the first commit
 * (src/main/java/app/firebase/bridge/TypedValueHolder.java); only the members that the debris uses. Nothing in the app
 * uses the debris.
 */
package time

class TimestampValue(seconds: Long, nanoseconds: Int)
