package com.google.android.gms.internal.measurement

/**
 * Stand-in for a Google Analytics measurement flag of Play services: [a] gives its default value.
 */
class MeasurementFlag(private val value: Any?) {
    fun a(): Any? = value
}

/**
 * Stand-in for the supplier of a measurement flag group: [get] loads the group.
 */
class MeasurementFlagSupplier {
    fun get(): Any? = null
}
