// Stand-in for CameraX SurfaceProcessorWithExecutor, a fragment of an outside library that the project's MultiPurposeHandler holds;
// only the members the project calls.
package processing

import java.util.concurrent.atomic.AtomicBoolean

interface SurfaceProcessorWrapper {
    val released: AtomicBoolean
    fun runSafely(runnable: Runnable, onError: Any)
}
