/*
 * Stand-in declarations for mangled (R8-renamed) protobuf classes that the library debris of the first commit
 * (src/main/java/app/firebase/bridge/TypedValueHolder.java) names (protobuf is not served here); only the members that
 * file calls. Nothing in the app uses the debris.
 */
package com.google.protobuf

abstract class A0_2 {
    abstract fun x(): Long

    abstract fun w(): Int
}

abstract class l_2
