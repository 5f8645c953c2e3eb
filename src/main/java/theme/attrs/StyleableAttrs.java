/*
 * Abstract holder for the constant int table ATTRS, whose twelve entries are listed in ascending
 * order.
 */
package theme.attrs;

public abstract class StyleableAttrs {
    public static final int[] ATTRS = {
        16842948,
        16842987,
        16842993,
        2130969038,
        2130969039,
        2130969040,
        2130969041,
        2130969042,
        2130969192,
        2130969482,
        2130969541,
        2130969547
    };
}
