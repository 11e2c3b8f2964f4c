package com.google.android.gms.internal.measurement

/**
 * Stand-in for a Play services measurement flag group: each flag gives a plain default.
 */
object z3_2 {
    @JvmField
    val a = MeasurementFlag(false)
}
