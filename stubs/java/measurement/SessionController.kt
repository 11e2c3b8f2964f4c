// Stand-in for Play measurement session manager, a fragment of an outside library that the project's MultiPurposeHandler holds;
// only the members the project calls.
package measurement

import android.os.Bundle

interface SessionController {
    val scion: Any
    fun checkOnWorkerThread()
    fun checkInitialized()
    fun preferences(): SessionPreferences
    fun logger(): MeasurementLogger
    fun eventLogger(): EventLogger
}

interface SessionPreferences {
    val lastActiveTime: Preference<Long>
    val sessionId: Preference<Long>
    val startNewSession: Preference<Boolean>
    val firstOpenReferrer: Preference<String?>
    fun isSessionExpired(time: Long): Boolean
}

interface Preference<T> {
    fun get(): T
    fun set(value: T)
}

interface MeasurementLogger {
    val verbose: LogChannel
}

interface LogChannel {
    fun log(message: String)
    fun logWithValue(value: Any?, message: String)
}

interface EventLogger {
    fun setUserProperty(timestamp: Long, value: Any?, origin: String, name: String)
    fun logEvent(timestamp: Long, params: Bundle, origin: String, name: String)

    fun logEvent(origin: String, name: String, params: Bundle?, logged: Boolean, fromApp: Boolean, timestamp: Long) =
        logEvent(timestamp, params ?: Bundle(), origin, name)
}
