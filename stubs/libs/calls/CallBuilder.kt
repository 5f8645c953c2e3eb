/*
 * Stand-in declarations for the invented package calls, left in the library debris of the first commit
 * (src/main/java/app/firebase/bridge/TelemetryClient.java, src/main/java/app/firebase/bridge/TypedValueHolder.java);
 * only the members that the debris uses. Nothing in the app uses the debris.
 */
package calls

import com.google.android.gms.common.Feature
import com.google.android.gms.common.api.internal.r
import com.google.android.gms.common.api.internal.u_2

abstract class CallBuilder {
    @JvmField
    var features: Array<Feature>? = null

    @JvmField
    var autoResolveMissingFeatures: Boolean = false

    @JvmField
    var execute: r? = null

    abstract fun build(): u_2
}
