// Stand-in for Crashlytics' thread assertions (an outside library's fragment): a condition on the
// calling thread, logged when it doesn't hold. Kind 1: off the main thread (blocking work allowed).
package app.threading

import android.os.Looper
import android.util.Log

class ThreadCondition(private val kind: Int) {
    fun holds(): Boolean = kind != 1 || Looper.myLooper() != Looper.getMainLooper()
}

object ThreadMessages {
    @JvmField val blocking = "Must not be called on the main thread"
}

object ThreadChecks {
    @JvmStatic
    fun verify(condition: ThreadCondition, message: String) {
        if (!condition.holds()) Log.e("FirebaseCrashlytics", message)
    }
}

object DebugLogger {
    @JvmStatic
    fun check() = ThreadChecks.verify(ThreadCondition(1), ThreadMessages.blocking)
}
