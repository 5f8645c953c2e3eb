/*
 * Stand-in declarations for two interfaces that the library debris src/main/java/app/gallalia (FunctionDescriptor.java,
 * FunctionModifiers.java) extends without declaring them (their own package, unqualified); they carry no members there.
 * Nothing in the app uses the debris.
 */
package app.gallalia

interface CallableDescriptor

interface CallableMember
