package com.google.android.gms.internal.measurement

/**
 * Stand-in for a Play services measurement flag group: each flag gives a plain default.
 */
object e4 {
    @JvmField
    val a = MeasurementFlag(false)
}
