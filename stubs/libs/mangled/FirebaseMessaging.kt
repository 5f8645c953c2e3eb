/*
 * Stand-in declarations for mangled (R8-renamed) classes in the package com.google.firebase.messaging that the library
 * debris of the first commit (src/main/java/app/holder/TypedHolder.kt,
 * src/main/java/app/firebase/bridge/TypedValueHolder.java) names; only the members those files use. Kept here, apart
 * from the Firebase stand-ins under com/google/firebase, which stand for the library's real API. Nothing in the app
 * uses the debris.
 */
package com.google.firebase.messaging

interface q_2

abstract class s_2 {
    @JvmField
    var a: Any? = null
}
