/*
 * Handles FCM push tokens. registerPushToken cleans the token and notifies listeners on the main
 * thread. It then gives the token to each push-enabled SDK instance through that instance's push
 * handler, and finally calls scheduleSyncTask. scheduleSyncTask keeps one shared single-thread
 * scheduler and queues a sync once the longest instance delay has passed. refreshFcmToken asks
 * Firebase for the current token, but only when some instance has push enabled, and passes the
 * result to TokenRefreshListener.
 */
package app.internal

import android.content.Context
import com.google.firebase.messaging.FirebaseMessaging
import threading.MainThreadHandler
import sdk.core.internal.SdkInstanceManager
import app.logging.Logger2
import app.logmessages.InitTask
import app.logmessages.LogMessageString
import token.PushService
import registry.ErrorLevel
import registry.FcmController
import registry.Registry
import registry.TokenRefreshListener
import app.moengage.tasks.MultiTask
import app.moengage.tasks.SdkInitTask
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

/**
 * Shared between calls: it is created lazily by scheduleSyncTask and replaced once it has been
 * shut down.
 */
var executor: ScheduledExecutorService? = null

internal fun registerPushToken(context: Context, pushToken: String) {
    Logger2.print(message = LogMessageString(pushToken, 3))
    var token = pushToken
    if (token.isNotBlank() && token.startsWith("|ID|")) {
        token = token.substring(7)
    }
    // Notify the token listeners on the main thread
    MainThreadHandler.get().execute(
        MultiTask(
            Registry.registeredNames,
            token,
            PushService.FCM,
            5
        )
    )
    // share to all the registered instances
    SdkInstanceManager.instances.values
        .filter { it.initConfig.syncConfig.pushConfig.isEnabled }.forEach { instance ->
            val handler = FcmController.create(instance)
            // Each instance gets its own controller from FcmController.create, and the task runs
            // on that instance's own push handler.
            handler.sdkInstance.pushHandler.execute(
                SdkInitTask(5, context, handler, token, "MoE")
            )
        }
    // A sync is scheduled after every registration, including when no instance has push enabled.
    scheduleSyncTask(context)
}

/**
 * Requests the FCM token again when push is enabled for at least one instance.
 */
internal fun refreshFcmToken(context: Context) {
    try {
        Logger2.print(message = ErrorLevel.refreshTokenMessage)
        val pushEnabledObjects =
            SdkInstanceManager.instances.values.filter {
                it.initConfig.syncConfig.pushConfig.isEnabled
            }
        // With no push-enabled instance, Firebase is not contacted at all.
        if (pushEnabledObjects.isEmpty()) {
            return
        }
        FirebaseMessaging.getInstance().token.addOnCompleteListener(TokenRefreshListener(context))
    } catch (t: Throwable) {
        // Any failure while requesting the token is logged here and not rethrown to the caller.
        Logger2.print(1, t, message = ErrorLevel.refreshTokenErrorMessage)
    }
}

/**
 * Schedules the sync task after the highest delay among all the instances,
 * using 20 seconds for instances without push enabled.
 */
internal fun scheduleSyncTask(context: Context) {
    // While the feature flag is off, nothing is scheduled and no executor is created.
    if (!FeatureFlags.isEnabled) {
        return
    }
    Logger2.print(message = ErrorLevel.scheduleSyncMessage)
    // A shut-down executor rejects new tasks, so it is replaced before scheduling.
    if (executor == null || executor?.isShutdown == true) {
        executor = Executors.newScheduledThreadPool(1)
    }
    val task = InitTask(context, 1)
    var highestDelay = 0L
    val instances = SdkInstanceManager.instances.values

    // Example: instance A has push enabled with delay 5, and instance B has push disabled, so it
    // counts as 20. The highest delay is then 20. With no instances at all, the delay stays 0.
    instances.forEach {
        val syncConfig = it.initConfig.syncConfig
        highestDelay = maxOf(highestDelay, if (syncConfig.pushConfig.isEnabled) syncConfig.delay else 20L)
    }
    // Earlier scheduled runs are not cancelled, so repeated calls can queue several syncs.
    executor?.schedule(task, highestDelay, TimeUnit.SECONDS)
}
