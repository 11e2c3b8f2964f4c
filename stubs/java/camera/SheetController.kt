// Stand-in for CameraX's Camera2CameraImpl as its capture-session configure callback sees it (an
// outside library's fragment that no served jar holds): only what the project calls.
package camera

import android.util.Log
import androidx.camera.core.impl.g0_2
import errors.CameraError

enum class SheetState { OPENED, CONFIGURED }

class SheetController(cameraId: String) {
    @JvmField
    val cameraInfo = CameraInfo(cameraId)

    @JvmField
    val sessionRegistry = SessionRegistry()

    /** value is the capture session's state; 2 means it is opening. */
    @JvmField
    val stateTracker = StateTracker()

    @JvmField
    var state: SheetState = SheetState.OPENED

    @JvmField
    var error: CameraError? = null

    fun logError(message: String, throwable: Throwable?) {
        Log.d("Camera2CameraImpl", "{Camera@${cameraInfo.cameraId}} $message", throwable)
    }

    fun transitionStateWithEvent(state: SheetState, error: CameraError?, notify: Boolean) {
        this.state = state
        this.error = error
    }

    fun setState(state: SheetState) {
        this.state = state
    }

    class CameraInfo(@JvmField val cameraId: String)

    class SessionRegistry {
        private val attached = ArrayList<g0_2>()

        fun configs(): MutableCollection<g0_2> = attached
    }

    class StateTracker {
        @JvmField
        var value = 0
    }
}
