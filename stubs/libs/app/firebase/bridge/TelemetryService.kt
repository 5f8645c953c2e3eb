/*
 * Stand-in declarations for two classes that the library debris src/main/java/app/firebase/bridge/TypedValueHolder.java
 * casts to unqualified (so in its own package) without declaring them: the telemetry service's client and its binder
 * proxy; only the members that file calls. Nothing in the app uses the debris.
 */
package app.firebase.bridge

import android.os.Parcel
import com.google.android.gms.common.internal.f_2

abstract class TelemetryGmsClient : f_2()

abstract class TelemetryServiceProxy {
    abstract fun zaa(): Parcel

    abstract fun zad(code: Int, parcel: Parcel)
}
