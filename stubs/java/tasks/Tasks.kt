// Stand-in for gms Tasks under its obfuscated names (an outside fragment): a awaits a task, c runs
// a callable on an executor.
package tasks

import com.google.android.gms.tasks.Task
import java.util.concurrent.Callable
import java.util.concurrent.Executor

object Tasks {
    @JvmStatic
    fun <T> a(task: Task<T>): T = com.google.android.gms.tasks.Tasks.await(task)

    @JvmStatic
    fun <T> c(executor: Executor, callable: Callable<T>): Task<T> = com.google.android.gms.tasks.Tasks.call(executor, callable)
}
