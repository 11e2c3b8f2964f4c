package camera.capture

import app.actions.PermissionResultListener

/**
 * Tells [listener] the answer to the notification permission request; posted to the main thread.
 */
class ListenerTask(val listener: PermissionResultListener, val enabled: Boolean, val kind: Int) : Runnable {
    override fun run() {
        listener.onPermissionResult(enabled)
    }
}
