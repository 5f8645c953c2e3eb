/*
 * Stand-in declarations for the invented package errors, left in the library debris of the first commit
 * (src/main/java/app/holder/TypedHolder.kt); only the members that the debris uses. Nothing in the app uses the debris.
 */
package errors

class InvalidTypeException(message: String) : RuntimeException(message)
