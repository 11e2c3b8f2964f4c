package app.net

import app.lifecycle.LifecycleManager

/**
 * A lifecycle step run later on the main thread; kind 2 registers the process lifecycle observer.
 */
class LifecycleTask(val manager: LifecycleManager, val kind: Int) : Runnable {
    /** Transport role: whether the backend is ready, and the client that sends its requests. */
    @Volatile
    var isReady = false
    lateinit var client: camera.NetworkRequest.Client

    /** Release role: a release asked for while busy runs once [checkRelease] finds it pending. */
    @Volatile
    var pendingRelease = false
    var onRelease: (() -> Unit)? = null

    fun checkRelease() {
        if (!pendingRelease) return
        pendingRelease = false
        onRelease?.invoke()
    }

    override fun run() {
        when (kind) {
            2 -> manager.registerObserver()
        }
    }
}
