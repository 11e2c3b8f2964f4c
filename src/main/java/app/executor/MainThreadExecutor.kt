package app.executor

import android.os.Handler
import android.os.Looper
import java.util.concurrent.Executor

/**
 * Runs commands on the main thread, in order.
 */
class MainThreadExecutor(val kind: Int) : Executor {
    private val handler = Handler(Looper.getMainLooper())

    override fun execute(command: Runnable) {
        handler.post(command)
    }
}
