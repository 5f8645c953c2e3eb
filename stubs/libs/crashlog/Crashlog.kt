/*
 * Stand-in declarations for the invented package crashlog, left in the library debris of the first commit
 * (src/main/java/app/holder/TypedHolder.kt); only the members that the debris uses. Nothing in the app uses the debris.
 */
package crashlog

import java.util.concurrent.ExecutorService

interface LogBreadcrumbHandler {
    val core: Core

    interface Core {
        val startTime: Long
        val controller: Controller
    }

    interface Controller {
        val worker: ExecutorService
    }
}

class LogWriteTask(controller: LogBreadcrumbHandler.Controller, elapsedRealtime: Long, message: String) : Runnable {
    override fun run(): Unit = TODO()
}
