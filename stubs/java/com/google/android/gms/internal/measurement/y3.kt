package com.google.android.gms.internal.measurement

/**
 * Stand-in for a Play services measurement flag group supplier.
 */
object y3 {
    @JvmField
    val b = MeasurementFlagSupplier()
}
