// Stand-in for a Play services tasks success listener under the name the code uses: only what the project calls.
package app.tasks

interface TaskSuccessListener {
    fun onSuccess(result: Any?)
}
