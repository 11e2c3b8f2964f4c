// Stand-in for the measurement config store, a fragment of an outside library (Play measurement) that the project holds;
// only the members the project calls.
package app.inapp.actions

import com.google.android.gms.internal.measurement.V0_2
import lru.BoundedCache

open class ConfigChangeMeta {
    val configs: MutableMap<String, Any?> = HashMap()

    val cache: ConfigCacheHolder = ConfigCacheHolder()

    open fun checkOnWorkerThread() {
    }

    open fun applyConfig(appId: String, config: V0_2) {
    }

    open fun loadConfig(appId: String) {
    }

    private val logs = MeasurementLogs()

    /** The service's log channels, one per level and origin. */
    open fun getLogs(): MeasurementLogs = logs
}

class MeasurementLogs {
    val debug = LogChannel(android.util.Log.DEBUG)
    val verbose = LogChannel(android.util.Log.VERBOSE)
    val info = LogChannel(android.util.Log.INFO)
    val error = LogChannel(android.util.Log.ERROR)
    val serviceError = LogChannel(android.util.Log.ERROR)
    val clientError = LogChannel(android.util.Log.ERROR)
    val warning = LogChannel(android.util.Log.WARN)
    val serviceWarning = LogChannel(android.util.Log.WARN)
    val clientWarning = LogChannel(android.util.Log.WARN)
}

/** One log level of the measurement service: the message followed by up to three arguments. */
class LogChannel(private val priority: Int) {
    fun log(message: String?) = write(message)
    fun logWithArg(arg: Any?, message: String?) = write(message, arg)
    fun logWithTwoArgs(arg1: Any?, arg2: Any?, message: String?) = write(message, arg1, arg2)
    fun logWithThreeArgs(arg1: Any?, arg2: Any?, arg3: Any?, message: String?) = write(message, arg1, arg2, arg3)

    private fun write(message: String?, vararg args: Any?) {
        android.util.Log.println(priority, "FA", listOfNotNull(message, *args).joinToString(", "))
    }
}

class ConfigCacheHolder {
    val lock = Any()
    val store: BoundedCache = BoundedCache(20)
}
