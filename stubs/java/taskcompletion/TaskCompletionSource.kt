// Stand-in for a Flutter Firebase plugin's completion source (an outside fragment): a gms
// TaskCompletionSource that completes its task once, with a result or an error.
package taskcompletion

import com.google.android.gms.tasks.Task

class TaskCompletionSource {
    private val source = com.google.android.gms.tasks.TaskCompletionSource<Any?>()

    val task: Task<Any?> get() = source.task

    fun setResult(result: Any?) = source.setResult(result)

    fun setException(e: Exception) = source.setException(e)

    /** The obfuscated forms: a sets the error, b the result. */
    fun a(e: Exception) = setException(e)

    fun b(result: Any?) = setResult(result)
}
