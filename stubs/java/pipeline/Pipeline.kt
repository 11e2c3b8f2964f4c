// Stand-ins for CameraX capture-pipeline pieces (an outside library's fragments): a request
// processor with one pending request, a refreshable surface, and a capture request.
package pipeline

class CaptureRequest(@JvmField val tag: Any? = null)

class RequestProcessor(private val onProcess: (CaptureRequest) -> Unit) {
    @JvmField val lock = Any()
    @JvmField var scheduledTask: Runnable? = null
    @JvmField var pendingRequest: CaptureRequest? = null

    fun process(request: CaptureRequest) = onProcess(request)
}

fun interface Refresher {
    fun refresh()
}
