package com.google.android.gms.internal.measurement

/**
 * Stand-in for a Play services measurement flag group supplier.
 */
object b4_2 {
    @JvmField
    val b = MeasurementFlagSupplier()
}
