// Stand-in for CameraX's PreviewStreamStateObserver completion runnable (an outside fragment).
package workimpl

class TaskRunnable(
    @JvmField val observer: Any?,
    @JvmField val callbacks: List<Any?>,
    @JvmField val cameraInfo: Any?,
    @JvmField val kind: Int,
) : Runnable {
    override fun run() {}
}
