package app.activity

import android.app.Activity
import app.lifecycle.ActivityLifecycleLogMessage
import app.lifecycle.ActivityStartStopLogMessage
import app.model.SdkInstanceContext

/**
 * Counts the started activities of an SDK instance; its callbacks call it on every start and stop.
 */
class ActivityLifecycleHandler(val sdkInstance: SdkInstanceContext) {
    val tag = "Core_ActivityLifecycleHandler"

    @Volatile
    var activityCounter = 0

    /** Whether the app open of this process has been synced. */
    @Volatile
    var appOpenTracked = false

    fun processActivityStart(activity: Activity) {
        if (!sdkInstance.config.isAppEnabled) return
        activityCounter++
        sdkInstance.logger.log(message = ActivityStartStopLogMessage(this, activity, 0))
    }

    fun processActivityStop(activity: Activity) {
        if (!sdkInstance.config.isAppEnabled) return
        activityCounter--
        sdkInstance.logger.log(message = ActivityStartStopLogMessage(this, activity, 1))
        sdkInstance.logger.log(message = ActivityLifecycleLogMessage(this, 3))
    }
}
