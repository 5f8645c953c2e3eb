/*
 * Stand-in declarations for mangled (R8-renamed) classes in the package com.google.android.gms.common.internal that the
 * library debris of the first commit (src/main/java/app/firebase/bridge/TelemetryClient.java,
 * src/main/java/app/firebase/bridge/TypedValueHolder.java)
 * names and that the served Play services do not hold; only the members those files use. Nothing in the app uses the
 * debris.
 */
package com.google.android.gms.common.internal

import com.google.android.gms.tasks.Task

abstract class f_2 {
    abstract fun getService(): Any?
}

interface w_2 {
    fun c(telemetryData: TelemetryData): Task<*>
}
