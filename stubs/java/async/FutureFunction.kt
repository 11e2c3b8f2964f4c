// Stand-in for CameraX's AsyncFunction (an outside fragment).
package async

import futures.PendingFuture

interface FutureFunction {
    fun apply(source: Any?): PendingFuture
}
