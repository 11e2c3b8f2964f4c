// Stand-in for a measurement service component, a fragment of an outside library that the project's StringHelpers holds.
package app.inapp.actions

import android.os.Looper

abstract class ServiceComponent {
    /** The worker thread the component runs on. */
    open class Scheduler {
        fun assertOnWorkerThread() {
            check(Looper.myLooper() != Looper.getMainLooper()) { "Call expected from worker thread" }
        }
    }

    private val scheduler = Scheduler()

    @Volatile
    var initialized = false

    fun scheduler(): Scheduler = scheduler

    fun checkInitialized() {
        check(initialized) { "Not initialized" }
    }
}
