// Stand-in for Flutter's TaskQueue (Flutter's embedding is a host program): a queue runs what it is handed.
package app.queue

import java.util.concurrent.Executor
import java.util.concurrent.Executors

class HandlerQueue(private val executor: Executor = Executors.newSingleThreadExecutor()) : Executor {
    override fun execute(command: Runnable) = executor.execute(command)
}
