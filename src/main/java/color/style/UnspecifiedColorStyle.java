/*
 * Singleton ForegroundStyle for the no-color case; its value is the UNSPECIFIED sentinel that
 * ColorStyle rejects.
 */
package color.style;

import graphics.ColorValues;

public final class UnspecifiedColorStyle implements ForegroundStyle {
    public static final UnspecifiedColorStyle INSTANCE = new UnspecifiedColorStyle();

    @Override // color.style.ForegroundStyle
    public final long getValue() {
        int flag = ColorValues.INIT_FLAG;
        return ColorValues.UNSPECIFIED;
    }

    @Override // color.style.ForegroundStyle
    public final float getAlpha() {
        // NaN, because there is no color to take an alpha from; NaN compares unequal to every
        // float, itself included.
        return Float.NaN;
    }
}
