/*
 * Adds five boolean flag queries to what it inherits from CallableMember and
 * functions.FunctionMarker.
 */
package app.gallalia;

public interface FunctionModifiers extends CallableMember, functions.FunctionMarker {
    boolean isExternal();

    boolean isInfix();

    boolean isInline();

    boolean isOperator();

    boolean isSuspend();
}
