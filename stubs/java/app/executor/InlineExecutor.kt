// Stand-in for a direct executor: runs the command on the calling thread.
package app.executor

import java.util.concurrent.Executor

class InlineExecutor(val kind: Int) : Executor {
    override fun execute(command: Runnable) = command.run()
}
