// Stand-in for Play measurement runtime (zzio), a fragment of an outside library that the project's MultiPurposeHandler holds;
// only the members the project calls.
package measurement

interface MeasurementRuntime {
    val clock: Clock
    fun isEnabled(): Boolean
    fun sessionEvents(): SessionEvents

    /** The runtime's logger (logcat by default). */
    val logger: MeasurementLogger get() = LogcatMeasurementLogger

    companion object {
        @Volatile private var instance: MeasurementRuntime? = null

        /** The process-wide runtime, made on first use. */
        @JvmStatic
        fun getInstance(context: android.content.Context, params: Any?, id: Long?): MeasurementRuntime =
            instance ?: synchronized(this) { instance ?: DefaultRuntime().also { instance = it } }

        /** Fails when the component was not made. */
        @JvmStatic
        fun checkInitialized(component: Any?) {
            if (component == null) throw IllegalStateException("Component not created")
        }
    }

    private class DefaultRuntime : MeasurementRuntime {
        override val clock: Clock = object : Clock {
            override fun elapsedRealtime() = android.os.SystemClock.elapsedRealtime()
            override fun currentTimeMillis() = System.currentTimeMillis()
        }
        override fun isEnabled() = true
        override fun sessionEvents() = object : SessionEvents { override fun resetSession() {} }
    }
}

/** Measurement logger writing to logcat under tag FA. */
object LogcatMeasurementLogger : MeasurementLogger {
    override val verbose: LogChannel = object : LogChannel {
        override fun log(message: String) { android.util.Log.v("FA", message) }
        override fun logWithValue(value: Any?, message: String) { android.util.Log.v("FA", "$message $value") }
    }
}

interface Clock {
    fun elapsedRealtime(): Long
    fun currentTimeMillis(): Long
}

interface SessionEvents {
    fun resetSession()
}
