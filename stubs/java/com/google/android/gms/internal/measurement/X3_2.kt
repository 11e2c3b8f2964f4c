package com.google.android.gms.internal.measurement

/**
 * Stand-in for a Play services measurement flag group: each flag gives a plain default.
 */
object X3_2 {
    @JvmField
    val h = MeasurementFlag(false)

    @JvmField
    val i = MeasurementFlag(false)
}
