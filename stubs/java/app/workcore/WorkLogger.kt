// Stand-in for WorkManager's Logger: writes to android.util.Log at or above loggingLevel.
package app.workcore

import android.util.Log

class WorkLogger(@JvmField val loggingLevel: Int) {
    /** The same level, under the name the work runner reads. */
    @JvmField
    val minLevel: Int = loggingLevel

    fun debug(tag: String, message: String, vararg throwables: Throwable) {
        if (loggingLevel <= Log.DEBUG) Log.d(tag, message, throwables.firstOrNull())
    }

    fun warning(tag: String, message: String, vararg throwables: Throwable) {
        if (loggingLevel <= Log.WARN) Log.w(tag, message, throwables.firstOrNull())
    }

    fun error(tag: String, message: String, vararg throwables: Throwable) {
        if (loggingLevel <= Log.ERROR) Log.e(tag, message, throwables.firstOrNull())
    }

    companion object {
        @Volatile private var instance: WorkLogger? = null

        @JvmStatic
        fun get(): WorkLogger = instance ?: synchronized(this) { instance ?: WorkLogger(Log.INFO).also { instance = it } }
    }
}
