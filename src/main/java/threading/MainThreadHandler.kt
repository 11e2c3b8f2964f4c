package threading

import android.os.Handler
import android.os.Looper
import java.util.concurrent.Executor

/**
 * Runs tasks on the main thread, in the order they are posted.
 */
class MainThreadHandler private constructor() : Executor {
    private val handler = Handler(Looper.getMainLooper())

    override fun execute(command: Runnable) {
        handler.post(command)
    }

    companion object {
        private val instance by lazy { MainThreadHandler() }

        @JvmStatic
        fun get(): MainThreadHandler = instance

        /**
         * The main-thread Handler itself, for callers that post or remove runnables on it.
         */
        @JvmStatic
        val handler: Handler get() = instance.handler
    }
}
