// Stand-in for a Crashlytics core internal (outside code, no served jar): only what the project calls.
package app.crash.concurrency

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class CrashWorkers {
    @JvmField
    val diskWrite: ExecutorService = Executors.newSingleThreadExecutor()
}
