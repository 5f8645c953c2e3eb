/*
 * Shared contract for foreground styles: a packed long value and its alpha.
 */
package color.style;

public interface ForegroundStyle {
    float getAlpha();

    long getValue();
}
