/*
 * Stand-in declarations for the invented package jobs, left in the library debris of the first commit
 * (src/main/java/app/holder/TypedHolder.kt); only the members that the debris uses. Nothing in the app uses the debris.
 */
package jobs

interface JobSettings {
    val diskCacheExecutor: Any?
    val jobListener: Any?
    val resourceListener: Any?
    val sourceExecutor: Any?
    val unlimitedExecutor: Any?
    val animationExecutor: Any?
    val pool: Any?
}
