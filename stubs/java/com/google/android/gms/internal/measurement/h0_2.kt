// Stand-in for an obfuscated fragment of an outside library (not served here): only what MultiTypeHolder calls.
package com.google.android.gms.internal.measurement

class h0_2(@JvmField val a: String) {
    interface Service {
        fun registerOnMeasurementEventListener(listener: g0_2)
    }

    @JvmField
    val e = ArrayList<Any?>()
    @JvmField
    val h: Service? = null

    /** Runs the task on the dynamite thread. */
    fun e(task: Runnable) {
        task.run()
    }
}
