/*
 * Stand-in declaration for callbacks.CallableFunction, an invented name that the library debris
 * src/main/java/app/gallalia/FunctionDescriptor.java extends; no members are called.
 */
package callbacks

interface CallableFunction
