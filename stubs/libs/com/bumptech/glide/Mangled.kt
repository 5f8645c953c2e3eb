/*
 * Stand-in declarations for mangled (R8-renamed) classes in the package com.bumptech.glide that the library debris of
 * the first commit (src/main/java/app/firebase/bridge/TypedValueHolder.java)
 * names and that the served Glide does not hold; only the members that file calls. Nothing in the app uses the debris.
 */
package com.bumptech.glide

object c_2 {
    @JvmStatic
    fun f(value: Any?, message: String): Any? = TODO()
}
