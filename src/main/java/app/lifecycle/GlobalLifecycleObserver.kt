/*
 * Tracks app-wide foreground state from the lifecycle events of the owner it observes. Create,
 * destroy, pause and resume only print at level 5. Start and stop flip FeatureFlags.isInForeground
 * and hand an InitTask to the main-thread handler, with argument 2 on start and 3 on stop. Errors
 * are printed at level 1 and not rethrown.
 */
package app.lifecycle

import android.content.Context
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.internal.FeatureFlags
import app.logging.Logger2 as Logger
import app.logmessages.InitTask
import threading.MainThreadHandler

class GlobalLifecycleObserver(
    private val context: Context
) : DefaultLifecycleObserver {

    override fun onCreate(owner: LifecycleOwner) {
        Logger.print(
            5,
            message = LifecycleLogMessages(
                27,
                this
            )
        )
    }

    override fun onDestroy(owner: LifecycleOwner) {
        Logger.print(
            5,
            message = LifecycleLogMessages(
                28,
                this
            )
        )
    }

    override fun onPause(owner: LifecycleOwner) {
        Logger.print(
            5,
            message = LifecycleLogMessages(
                29,
                this
            )
        )
    }

    override fun onResume(owner: LifecycleOwner) {
        Logger.print(
            5,
            message = GlobalLifecycleLogMessage(this, 0)
        )
    }

    override fun onStart(owner: LifecycleOwner) {
        try {
            // The inner catch takes every Throwable, so the outer Exception handler is reached
            // only if printing that error itself throws.
            try {
                Logger.print(
                    message = LifecycleLogMessages.appForegroundLog
                )
                // The flag is written before the InitTask is built and queued, so it already holds
                // the foreground state when the task is handed over.
                FeatureFlags.isInForeground = true
                val mainThreadHandler = MainThreadHandler.get()
                val initTask: Runnable = InitTask(context, 2)
                mainThreadHandler.execute(initTask)
            } catch (th: Throwable) {
                Logger.print(
                    1,
                    th,
                    message = LifecycleLogMessages.appForegroundErrorLog
                )
            }
        } catch (e: Exception) {
            Logger.print(
                1,
                e,
                message = GlobalLifecycleLogMessage(this, 1)
            )
        }
    }

    override fun onStop(owner: LifecycleOwner) {
        try {
            Logger.print(
                message = LifecycleLogMessages.appBackgroundLog
            )
            // Unlike onStart, only Exception is caught here, so an Error from this block
            // propagates to the caller.
            FeatureFlags.isInForeground = false
            val mainThreadHandler = MainThreadHandler.get()
            val initTask: Runnable = InitTask(context, 3)
            mainThreadHandler.execute(initTask)
        } catch (e: Exception) {
            Logger.print(
                1,
                e,
                message = GlobalLifecycleLogMessage(this, 2)
            )
        }
    }
}
