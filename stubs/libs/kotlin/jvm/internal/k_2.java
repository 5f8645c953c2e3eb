/*
 * Stand-in declaration for a mangled (R8-renamed) Kotlin runtime class that the library debris of the first commit
 * (src/main/java/app/holder/TypedHolder.kt) casts to and that the Kotlin standard library does not hold. Java, because
 * Kotlin sources may not declare classes in the kotlin package. Nothing in the app uses the debris.
 */
package kotlin.jvm.internal;

public abstract class k_2 {
}
