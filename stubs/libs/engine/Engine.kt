/*
 * Stand-in declarations for the invented package engine, left in the library debris of the first commit
 * (src/main/java/app/holder/TypedHolder.kt); only the members that the debris uses. Nothing in the app uses the debris.
 */
package engine

import com.google.firebase.messaging.q_2
import executors.WorkExecutor

interface JobListener

class LoadJob(
    diskCacheExecutor: WorkExecutor,
    sourceExecutor: WorkExecutor,
    unlimitedExecutor: WorkExecutor,
    animationExecutor: WorkExecutor,
    jobListener: JobListener,
    resourceListener: JobListener,
    pool: q_2,
) {
    companion object {
        val DEFAULTS: Any? = null
    }
}
