// Stand-in for a serial executor (outside-library fragment): runs the next queued task.
package app.executors

fun interface SerialRunner {
    fun scheduleNext()
}
