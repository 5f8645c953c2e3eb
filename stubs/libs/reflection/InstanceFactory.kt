/*
 * Stand-in declarations for the invented package reflection, left in the library debris of the first commit
 * (src/main/java/app/holder/TypedHolder.kt); only the members that the debris uses. Nothing in the app uses the debris.
 */
package reflection

interface InstanceFactory {
    fun createEnumMap(): Any?
}
