/*
 * Stand-in declarations for the invented package `functions`, used by the library debris of the first commit
 * (src/main/java/app/gallalia/FunctionModifiers.java extends FunctionMarker; src/main/java/app/holder/TypedHolder.kt
 * takes a Block); no members are called.
 */
package functions

interface FunctionMarker

interface Block
