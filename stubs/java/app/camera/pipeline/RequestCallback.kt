// Stand-in for a CameraX internal (outside code, no served jar): only what the project calls.
package app.camera.pipeline

import java.util.concurrent.Future

class RequestCallback(@JvmField val request: CaptureTarget, @JvmField val captureFuture: Future<*>) {
    @JvmField
    var isAborted = false

    @JvmField
    var isCompleted = false

    fun markCompleted() {
        isCompleted = true
    }
}
