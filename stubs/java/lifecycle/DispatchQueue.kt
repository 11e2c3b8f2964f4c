// Stand-in for androidx.lifecycle's DispatchQueue (internal to lifecycle-runtime-ktx, so not callable): a queue of runnables and its drain.
package lifecycle

import java.util.ArrayDeque
import java.util.Queue

class DispatchQueue {
    @JvmField val queue: Queue<Runnable> = ArrayDeque()

    fun drainQueue() {
        while (true) {
            val runnable = queue.poll() ?: return
            runnable.run()
        }
    }
}
