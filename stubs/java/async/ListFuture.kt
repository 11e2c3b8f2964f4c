// Stand-in for CameraX's surface-list future holder (an outside fragment): the result future and its cancel.
package async

import java.util.concurrent.Future

class ListFuture(@JvmField val result: Future<*>) {
    fun cancel(mayInterruptIfRunning: Boolean): Boolean = result.cancel(mayInterruptIfRunning)
}
