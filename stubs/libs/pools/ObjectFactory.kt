/*
 * Stand-in declarations for the invented package pools, left in the library debris of the first commit
 * (src/main/java/app/holder/TypedHolder.kt); only the members that the debris uses. Nothing in the app uses the debris.
 */
package pools

interface ObjectFactory {
    fun buildConfig(): Any?
}
