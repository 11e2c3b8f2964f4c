/*
 * Forwards activity callbacks to an ActivityLifecycleHandler under one SDK instance. Created,
 * destroyed, paused and save-state only log with ActivityLogLambda ids 4, 5, 6 and 8. Resume runs
 * ActivityTracker.onResume, while start and stop hand the activity to processActivityStart and
 * processActivityStop. Exceptions are logged at level 1 and not rethrown.
 */
package app.lifecycle

import android.app.Activity
import android.app.Application
import android.os.Bundle
import app.activity.ActivityLifecycleHandler
import app.handlers.ActivityLogLambda
import app.model.SdkInstanceContext
import app.tracking.ActivityTracker

/**
 * Responsible for intercepting all the Activity Lifecycle callback methods
 */
class SdkActivityLifecycleCallbacks(
    private val sdkInstance: SdkInstanceContext,
    private val activityLifecycleHandler: ActivityLifecycleHandler
) : Application.ActivityLifecycleCallbacks {

    override fun onActivityCreated(activity: Activity, bundle: Bundle?) {
        sdkInstance.logger.log(message = ActivityLogLambda(this, activity, 4))
    }

    override fun onActivityDestroyed(activity: Activity) {
        sdkInstance.logger.log(message = ActivityLogLambda(this, activity, 5))
    }

    override fun onActivityPaused(activity: Activity) {
        sdkInstance.logger.log(message = ActivityLogLambda(this, activity, 6))
    }

    override fun onActivityResumed(activity: Activity) {
        try {
            sdkInstance.logger.log(message = ActivityLogLambda(this, activity, 7))
            val handler = activityLifecycleHandler
            // Tracking logs through the handler's own sdkInstance, while failures outside the
            // inner block are logged through this class's sdkInstance.
            val handlerInstance = handler.sdkInstance
            try {
                // Nothing to track while the app is disabled.
                if (!handlerInstance.config.isAppEnabled) {
                    return
                }
                handlerInstance.logger.log(message = ActivityLifecycleLogMessage(handler, 0))
                ActivityTracker.onResume(activity, handlerInstance)
            } catch (t: Throwable) {
                // The inner catch takes any Throwable, so the outer Exception handler with id 16
                // fires only for failures outside it, such as building the first log line.
                handlerInstance.logger.log(1, t, message = ActivityLifecycleLogMessage(handler, 1))
            }
        } catch (e: Exception) {
            sdkInstance.logger.log(1, e, message = LifecycleLogMessages(16, this))
        }
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        sdkInstance.logger.log(message = ActivityLogLambda(this, activity, 8))
    }

    override fun onActivityStarted(activity: Activity) {
        try {
            sdkInstance.logger.log(message = ActivityLogLambda(this, activity, 9))
            // Start bookkeeping is delegated to the handler; an Exception there is logged with id
            // 17 instead of leaving the callback.
            activityLifecycleHandler.processActivityStart(activity)
        } catch (e: Exception) {
            sdkInstance.logger.log(1, e, message = LifecycleLogMessages(17, this))
        }
    }

    override fun onActivityStopped(activity: Activity) {
        try {
            sdkInstance.logger.log(message = ActivityLogLambda(this, activity, 10))
            activityLifecycleHandler.processActivityStop(activity)
        } catch (e: Exception) {
            sdkInstance.logger.log(1, e, message = LifecycleLogMessages(18, this))
        }
    }
}
