// Stand-in for CameraX CameraXExecutors, a fragment of an outside library that the project's MultiPurposeHandler holds;
// only the members the project calls.
package camerax

import java.util.concurrent.Executor
import java.util.concurrent.Executors

object CameraExecutors {
    private val io: Executor = Executors.newCachedThreadPool()

    @JvmStatic
    fun ioExecutor(): Executor = io
}
