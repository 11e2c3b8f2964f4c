// Stand-in for a Play services tasks cancel listener under the name the code uses: only what the project calls.
package app.tasks

interface TaskCanceledListener {
    fun onTaskCanceled()
}
