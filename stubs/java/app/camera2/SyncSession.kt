// Stand-in for SynchronizedCaptureSession's state callbacks.
package app.camera2

open class SyncSession {
    @Volatile var closed = false
        private set
    @Volatile var ready = false
        private set

    open fun notifyClosed(session: SyncSession) {
        session.closed = true
    }

    open fun notifyReady(session: SyncSession) {
        session.ready = true
    }
}
