package com.google.android.gms.internal.measurement

/**
 * Stand-in for a Play services measurement flag group: each flag gives a plain default.
 */
object S3_2 {
    @JvmField
    val b = MeasurementFlag(0L)

    @JvmField
    val c = MeasurementFlag(0.0)

    @JvmField
    val e = MeasurementFlag(0L)
}
