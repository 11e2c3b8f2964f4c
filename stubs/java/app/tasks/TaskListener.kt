// Stand-in for a completion listener of the local_auth plugin (outside-library fragment).
package app.tasks

fun interface TaskListener {
    fun onComplete(result: Any?)
}
