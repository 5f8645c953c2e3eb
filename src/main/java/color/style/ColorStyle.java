/*
 * Wraps a packed long color as a ForegroundStyle. ColorValues supplies the alpha and the text
 * form, and equality and hashing use the raw long.
 */
package color.style;

import graphics.ColorValues;

public final class ColorStyle implements ForegroundStyle {
    public final long value;

    @Override // color.style.ForegroundStyle
    public final long getValue() {
        return this.value;
    }

    @Override // color.style.ForegroundStyle
    public final float getAlpha() {
        return ColorValues.alpha(this.value);
    }

    public ColorStyle(long value) {
        this.value = value;
        // The field is assigned before this check, but the throw keeps any instance holding
        // UNSPECIFIED from escaping the constructor.
        if (value == ColorValues.UNSPECIFIED) {
            throw new IllegalArgumentException("ColorStyle value must be specified, use TextForegroundStyle.Unspecified instead.");
        }
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ColorStyle)) {
            return false;
        }
        long otherValue = ((ColorStyle) other).value;
        int flag = ColorValues.INIT_FLAG;
        return this.value == otherValue;
    }

    @Override
    public final int hashCode() {
        int flag = ColorValues.INIT_FLAG;
        return Long.hashCode(this.value);
    }

    @Override
    public final String toString() {
        // The value is printed through ColorValues.describe rather than as a raw long.
        return "ColorStyle(value=" + ColorValues.describe(this.value) + ")";
    }
}
