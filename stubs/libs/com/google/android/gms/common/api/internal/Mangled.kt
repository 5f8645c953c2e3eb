/*
 * Stand-in declarations for mangled (R8-renamed) classes in the package com.google.android.gms.common.api.internal that
 * the library debris of the first commit (src/main/java/app/firebase/bridge/TelemetryClient.java,
 * src/main/java/app/firebase/bridge/TypedValueHolder.java) names and that the served Play services do not hold; only
 * the members those files use. Nothing in the app uses the debris.
 */
package com.google.android.gms.common.api.internal

import calls.CallBuilder

interface r {
    fun accept(client: Any?, source: Any?)
}

abstract class u_2 {
    companion object {
        @JvmStatic
        fun a(): CallBuilder = TODO()
    }
}
