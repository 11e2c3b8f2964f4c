// Stand-in for a camera library's sequential executor (an outside fragment): runs its tasks one
// after another on one background thread.
package executor

import java.util.concurrent.Executor
import java.util.concurrent.Executors

class SequentialExecutor : Executor {
    private val thread = Executors.newSingleThreadExecutor()

    override fun execute(command: Runnable) {
        thread.execute(command)
    }
}
