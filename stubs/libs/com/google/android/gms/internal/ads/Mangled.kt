/*
 * Stand-in declaration for a mangled (R8-renamed) class in the package com.google.android.gms.internal.ads that the
 * library debris of the first commit (src/main/java/app/firebase/bridge/TypedValueHolder.java) reads; only that member.
 * Nothing in the app uses the debris.
 */
package com.google.android.gms.internal.ads

object a_2 {
    @JvmField
    val a: Any? = null
}
