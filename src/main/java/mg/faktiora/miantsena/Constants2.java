/*
 * Declares an empty final class with no fields, constructors or methods of its own.
 */
package mg.faktiora.miantsena;

public final class Constants2 {}
