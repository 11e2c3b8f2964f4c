// Stand-in for kotlinx-coroutines-play-services' direct executor (outside library fragment):
// runs each task at once on the calling thread.
package executors

import java.util.concurrent.Executor

object ImmediateExecutor : Executor {
    override fun execute(command: Runnable) {
        command.run()
    }
}
