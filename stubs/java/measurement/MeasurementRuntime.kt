// Stand-in for Play measurement runtime (zzio), a fragment of an outside library that the project's MultiPurposeHandler holds;
// only the members the project calls.
package measurement

interface MeasurementRuntime {
    val clock: Clock
    fun isEnabled(): Boolean
    fun sessionEvents(): SessionEvents
}

interface Clock {
    fun elapsedRealtime(): Long
    fun currentTimeMillis(): Long
}

interface SessionEvents {
    fun resetSession()
}
