package com.google.android.gms.internal.measurement

/**
 * Stand-in for a Play services measurement flag group: each flag gives a plain default.
 */
object t3_2 {
    @JvmField
    val G = MeasurementFlag(0L)

    @JvmField
    val L = MeasurementFlag(0L)

    @JvmField
    val N = MeasurementFlag(0L)

    @JvmField
    val O = MeasurementFlag(0L)

    @JvmField
    val Z = MeasurementFlag(0L)

    @JvmField
    val a = MeasurementFlag(0L)

    @JvmField
    val b = MeasurementFlag(0L)

    @JvmField
    val b0 = MeasurementFlag(0L)

    @JvmField
    val d0 = MeasurementFlag(0L)

    @JvmField
    val e0 = MeasurementFlag(0L)

    @JvmField
    val h0 = MeasurementFlag(0L)

    @JvmField
    val k0 = MeasurementFlag(0L)

    @JvmField
    val m = MeasurementFlag(0L)

    @JvmField
    val n = MeasurementFlag(0L)

    @JvmField
    val n0 = MeasurementFlag(0L)

    @JvmField
    val o = MeasurementFlag(0L)

    @JvmField
    val p = MeasurementFlag(0L)

    @JvmField
    val v = MeasurementFlag(0L)

    @JvmField
    val y = MeasurementFlag(0L)

    @JvmField
    val S = MeasurementFlag("")

    @JvmField
    val T = MeasurementFlag("")

    @JvmField
    val j = MeasurementFlag("")
}
