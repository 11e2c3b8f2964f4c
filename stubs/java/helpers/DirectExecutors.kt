// Stand-in for CameraX's direct executor (an outside fragment): runs each task on the calling
// thread.
package helpers

import java.util.concurrent.Executor

object DirectExecutors {
    private val direct = Executor { it.run() }

    @JvmStatic
    fun get(): Executor = direct
}
