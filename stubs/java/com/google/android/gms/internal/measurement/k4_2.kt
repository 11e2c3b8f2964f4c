package com.google.android.gms.internal.measurement

/**
 * Stand-in for a Play services measurement flag group: each flag gives a plain default.
 */
object k4_2 {
    @JvmField
    val b = MeasurementFlag(false)

    @JvmField
    val c = MeasurementFlag(false)
}
