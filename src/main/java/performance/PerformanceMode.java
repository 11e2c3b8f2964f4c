/*
 * Lists two modes, LOW_POWER and HIGH_SPEED, with no fields or behavior.
 */
package performance;

public enum PerformanceMode {
    LOW_POWER,
    HIGH_SPEED,
}
