package com.google.android.gms.internal.measurement

/**
 * Stand-in for a Play services measurement flag group supplier.
 */
object l3_2 {
    @JvmField
    val b = MeasurementFlagSupplier()
}
