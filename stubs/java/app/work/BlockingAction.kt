// Stand-in for an action run on a background thread for a task completion (outside-library fragment).
package app.work

fun interface BlockingAction {
    @Throws(Exception::class)
    fun perform()
}
