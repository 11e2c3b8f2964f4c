/*
 * Extension helpers for clamping Longs, testing a Long against an Int range, stepping, and
 * building half-open Int ranges, each computed without shared state.
 */
package app.ranges

public fun Long.coerceAtLeast(minimumValue: Long): Long {
    return if (this < minimumValue) minimumValue else this
}

public fun Long.coerceIn(minimumValue: Long, maximumValue: Long): Long {
    // An inverted range is rejected before any comparison, so a value is never clamped into bounds
    // that contain nothing.
    if (minimumValue > maximumValue) throw IllegalArgumentException("Cannot coerce value to an empty range: maximum $maximumValue is less than minimum $minimumValue.")
    if (this < minimumValue) return minimumValue
    if (this > maximumValue) return maximumValue
    return this
}

public infix fun IntRange.containsLong(value: Long): Boolean {
    val intValue = value.toInt()
    // Narrowing keeps only the low 32 bits, so the round-trip check rejects values outside Int,
    // e.g. 4294967297 narrows to 1 and would otherwise match 1..5.
    return if (value == intValue.toLong()) contains(intValue) else false
}

public infix fun IntRange.step(step: Int): IntProgression {
    val isPositive = step > 0
    if (!isPositive) throw IllegalArgumentException("Step must be positive, was: $step.")
    // The new step keeps the receiver's direction, so asking for step 2 on a descending range
    // gives -2.
    return IntProgression.fromClosedRange(first, last, if (this.step > 0) step else -step)
}

public infix fun Int.until(to: Int): IntRange {
    // With to at Int.MIN_VALUE, to - 1 would wrap to Int.MAX_VALUE, so an empty range is returned
    // instead.
    if (to <= Int.MIN_VALUE) return IntRange.EMPTY
    return this..to - 1
}
