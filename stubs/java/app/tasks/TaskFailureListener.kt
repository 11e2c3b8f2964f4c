// Stand-in for a Play services tasks failure listener under the name the code uses: only what the project calls.
package app.tasks

interface TaskFailureListener {
    fun onTaskFailure(e: Exception)
}
