/*
 * Drives in-app bookkeeping from activity callbacks. Every callback prints a log line, and the
 * rest of the work runs only while InAppHandlerHolder.inAppHandler is set. Creation and
 * destruction register and unregister the activity's class name with ActivityProvider, and start
 * and resume set its visibility false and then true. Stop clears ActivityProvider.currentActivity,
 * and destruction also cancels the auto-dismiss runnables that each in-app instance's view handler
 * still holds for that class.
 */
package app.lifecycle

import android.app.Activity
import android.app.Application
import android.os.Bundle
import app.handlers.ActivityLogLambda
import app.handlers.ActivityProvider
import app.handlers.CampaignIdLogLambda
import app.handlers.DeliveryLogMessage
import app.handlers.InAppManagerProvider
import app.handlers.MultiPurposeHandler
import app.handlers.ViewHandlerCacheLogLambda as ViewHandlerActivityLogLambda
import app.handlers.ViewHandlerErrorLogLambda
import inapp.InAppHandlerHolder
import app.logging.Logger2 as Logger
import threading.MainThreadHandler

internal class InAppActivityLifecycleCallbacks : Application.ActivityLifecycleCallbacks {

    override fun onActivityCreated(activity: Activity, bundle: Bundle?) {
        Logger.print(message = ActivityLogLambda(this, activity, 11))
        if (InAppHandlerHolder.inAppHandler != null) {
            Logger.print(message = ActivityLogLambda(activity, 0))
            // Only the class name is passed, so ActivityProvider cannot tell two instances of the
            // same activity class apart.
            ActivityProvider.registerActivity(activity.javaClass.name)
        }
    }

    override fun onActivityDestroyed(activity: Activity) {
        Logger.print(message = ActivityLogLambda(this, activity, 12))
        if (InAppHandlerHolder.inAppHandler != null) {
            Logger.print(message = ActivityLogLambda(activity, 1))
            ActivityProvider.unregisterActivity(activity.javaClass.name)
            // The instance list is copied while holding the InAppManagerProvider class lock, and
            // the lock is released before the per-instance work, so the loop runs over that
            // snapshot.
            val inAppInstanceList = synchronized(InAppManagerProvider::class.java) { InAppManagerProvider.instances.values.toList() }
            for (inAppInstance in inAppInstanceList) {
                val viewHandler = inAppInstance.viewHandler
                val delayedTasks = viewHandler.autoDismissCache
                val handlerInstance = viewHandler.sdkInstance
                // Each instance has its own try, so a failure in one view handler's cleanup is
                // logged with id 6 and the loop moves on to the next.
                try {
                    handlerInstance.logger.log(message = ViewHandlerActivityLogLambda(viewHandler, activity, 1))
                    // Cancel the tasks still pending for the destroyed activity.
                    val tasks = delayedTasks[activity.javaClass.name]
                    if (tasks != null) {
                        try {
                            // The task collection is copied under its own monitor before
                            // iterating, and each runnable is removed from
                            // MainThreadHandler.handler so a pending auto-dismiss no longer fires.
                            for (task in synchronized(tasks) { tasks.toList() }) {
                                val campaignId = task.campaignId
                                val runnable = task.runnable
                                handlerInstance.logger.log(message = CampaignIdLogLambda(viewHandler, campaignId, 0))
                                MainThreadHandler.handler.removeCallbacks(runnable)
                            }
                        } catch (t: Throwable) {
                            handlerInstance.logger.log(1, t, message = ViewHandlerErrorLogLambda(viewHandler, 5))
                        }
                    }
                    // Runs even when cancelling failed, because the inner catch swallows that
                    // error. The entry for this class is dropped either way, and removing an
                    // absent key does nothing.
                    delayedTasks.remove(activity.javaClass.name)
                } catch (t: Throwable) {
                    handlerInstance.logger.log(1, t, message = ViewHandlerErrorLogLambda(viewHandler, 6))
                }
            }
        }
    }

    override fun onActivityPaused(activity: Activity) {
        Logger.print(message = ActivityLogLambda(this, activity, 13))
    }

    override fun onActivityResumed(activity: Activity) {
        Logger.print(message = ActivityLogLambda(this, activity, 14))
        if (InAppHandlerHolder.inAppHandler != null) {
            Logger.print(message = ActivityLogLambda(activity, 2))
            // Android calls onActivityStarted before onActivityResumed, so for one activity the
            // visibility goes false on start and then true here.
            ActivityProvider.setActivityVisible(activity, true)
            // The orientation check, once this activity is the current one. Lazily create the
            // shared handler with double-checked locking.
            val multiPurposeHandler = MultiPurposeHandler.instance
                ?: synchronized(MultiPurposeHandler::class.java) {
                    val current = MultiPurposeHandler.instance ?: MultiPurposeHandler(0)
                    MultiPurposeHandler.instance = current
                    current
                }
            multiPurposeHandler.onActivityOrientationChanged(false)
        }
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        Logger.print(message = ActivityLogLambda(this, activity, 15))
    }

    override fun onActivityStarted(activity: Activity) {
        Logger.print(message = ActivityLogLambda(this, activity, 16))
        if (InAppHandlerHolder.inAppHandler != null) {
            ActivityProvider.setActivityVisible(activity, false)
        }
    }

    override fun onActivityStopped(activity: Activity) {
        Logger.print(message = ActivityLogLambda(this, activity, 17))
        if (InAppHandlerHolder.inAppHandler != null) {
            try {
                Logger.print(message = ActivityLogLambda(activity, 3))
                val weakReference =
                    ActivityProvider.currentActivity
                // When the app moves from activity A to activity B, Android stops A after B has
                // resumed, so the reference is cleared only if it still points at the stopping
                // activity. A null reference or a cleared referent never matches.
                if (weakReference?.get() == activity) {
                    Logger.print(message = DeliveryLogMessage.unRegisterActivityNullLog)
                    ActivityProvider.currentActivity = null
                }
            } catch (th: Throwable) {
                Logger.print(1, th, message = DeliveryLogMessage.unRegisterActivityLog)
            }
        }
    }
}
