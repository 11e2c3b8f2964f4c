// Stand-in for the media player's loader callback (an outside library's fragment): a load that
// completed, was cancelled or failed (answered with a retry decision).
package loading

import java.io.IOException

interface LoadCallback {
    fun onLoadCompleted(task: LoadTask, elapsedMs: Long, durationMs: Long)
    fun onLoadCanceled(task: LoadTask, elapsedMs: Long, durationMs: Long, released: Boolean)
    fun onLoadError(task: LoadTask, elapsedMs: Long, durationMs: Long, exception: IOException?, errorCount: Int): RetryDecision
}
