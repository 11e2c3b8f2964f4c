// Stand-in for WorkManager's WorkForegroundRunnable (outside-library fragment): its own future
// and the worker whose foreground info it asks for.
package app.foreground

import app.futures.SettableFuture

interface ForegroundStep {
    val future: SettableFuture
    val worker: Worker

    interface Worker {
        fun foregroundInfo(): Any?
    }
}
