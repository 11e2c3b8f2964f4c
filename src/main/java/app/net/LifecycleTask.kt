package app.net

import app.lifecycle.LifecycleManager

/**
 * A lifecycle step run later on the main thread; kind 2 registers the process lifecycle observer.
 */
class LifecycleTask(val manager: LifecycleManager, val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            2 -> manager.registerObserver()
        }
    }
}
