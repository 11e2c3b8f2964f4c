/*
 * Tests whether a Double lies in 0 to 1 inclusive; NaN fails, and null returns the caller's
 * default z.
 */
package app.core;

public abstract class FractionUtils {
    public static boolean isUnitInterval(Double d, boolean z) {
        if (d == null) {
            return z;
        }
        double doubleValue = d.doubleValue();
        return (Double.isNaN(doubleValue) || doubleValue < 0.0d || doubleValue > 1.0d) ? false : true;
    }
}
