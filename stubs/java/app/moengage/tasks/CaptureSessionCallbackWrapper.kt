// Stand-in for a camera2 capture-session callback wrapper (an outside library's fragment): holds the
// wrapped StateCallback and forwards to it.
package app.moengage.tasks

import android.hardware.camera2.CameraCaptureSession
import android.view.Surface

class CaptureSessionCallbackWrapper(@JvmField val callback: CameraCaptureSession.StateCallback)

object CaptureSessionCallbackHelper {
    fun onSurfacePrepared(callback: CameraCaptureSession.StateCallback, session: CameraCaptureSession, surface: Surface) {
        callback.onSurfacePrepared(session, surface)
    }
}
