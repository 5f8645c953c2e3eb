/*
 * Joins CallableDescriptor and callbacks.CallableFunction into one interface that declares no
 * members of its own.
 */
package app.gallalia;

public interface FunctionDescriptor extends CallableDescriptor, callbacks.CallableFunction {}
