/*
 * Reacts to lifecycle events of whichever LifecycleOwner it is added to. Create, destroy, pause
 * and resume only write a log line through the instance's logger. Start and stop each look up the
 * core controller for this sdkInstance and queue a non-blocking job on its pushHandler: APP_OPEN
 * with task type 2 on start, APP_CLOSE with task type 0 on stop. Any exception from the lookup or
 * the submission is logged at level 1 rather than thrown back into lifecycle dispatch.
 */
package app.lifecycle

import android.content.Context
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.model.SdkInstanceContext
import core.task.Job
import sdk.core.internal.SdkComponentProvider
import sdk.core.internal.SdkComponentTask

/**
 * Responsible for intercepting all the Lifecycle events for Application.
 */
class ApplicationLifecycleObserver(
    val sdkInstance: SdkInstanceContext,
    private val context: Context
) : DefaultLifecycleObserver {

    /**
     * ApplicationLifecycleLogMessage reads this prefix and sdkInstance from the observer, so both
     * must stay visible to it.
     */
    val tag = "Core_ApplicationLifecycleHandler"

    override fun onCreate(owner: LifecycleOwner) {
        sdkInstance.logger.log(message = LifecycleLogMessages(19, this))
    }

    override fun onDestroy(owner: LifecycleOwner) {
        sdkInstance.logger.log(message = LifecycleLogMessages(20, this))
    }

    override fun onPause(owner: LifecycleOwner) {
        sdkInstance.logger.log(message = LifecycleLogMessages(21, this))
    }

    override fun onResume(owner: LifecycleOwner) {
        sdkInstance.logger.log(message = LifecycleLogMessages(22, this))
    }

    override fun onStart(owner: LifecycleOwner) {
        sdkInstance.logger.log(message = LifecycleLogMessages(23, this))
        try {
            val coreController = SdkComponentProvider.getCoreController(sdkInstance)
            coreController.instanceContext.pushHandler.submit(
                job = Job(
                    tag = "APP_OPEN",
                    isBlockedJobQueue = false,
                    runnable = SdkComponentTask(
                        sdkComponent = coreController,
                        context = context,
                        taskType = 2
                    )
                )
            )
        } catch (e: Exception) {
            // Catching Exception keeps a failed controller lookup or submission from leaving
            // onStart; an Error would still propagate.
            sdkInstance.logger.log(1, e, message = LifecycleLogMessages(24, this))
        }
    }

    override fun onStop(owner: LifecycleOwner) {
        sdkInstance.logger.log(message = LifecycleLogMessages(25, this))
        try {
            // Same flow as onStart; only the tag, taskType 0 instead of 2, and the error log id 26
            // differ.
            val coreController = SdkComponentProvider.getCoreController(sdkInstance)
            coreController.instanceContext.pushHandler.submit(
                job = Job(
                    tag = "APP_CLOSE",
                    isBlockedJobQueue = false,
                    runnable = SdkComponentTask(
                        sdkComponent = coreController,
                        context = context,
                        taskType = 0
                    )
                )
            )
        } catch (e: Exception) {
            sdkInstance.logger.log(1, e, message = LifecycleLogMessages(26, this))
        }
    }
}
