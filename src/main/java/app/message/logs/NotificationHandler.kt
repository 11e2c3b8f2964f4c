/*
 * Turns an incoming push Bundle into a posted notification, or tracks and stores it without
 * displaying it, and handles related click, dismissal and storage steps. showNotification
 * validates the payload, parses it into a NotificationPayload and queues tracking. It then either
 * cancels the previous campaign's notification, stores the campaign and builds and posts the
 * notification, or only logs, tracks and stores the campaign. createTrackerIntent,
 * buildNotification, onNotificationPosted and persistNotification are the steps it calls in that
 * order. All shown state is shared through sdkInstance, the PushInstanceRegistry objects and the
 * lock that serializes showNotification calls on one handler.
 */
package app.message.logs

import actions.PushActions
import android.app.AlarmManager
import android.app.PendingIntent
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Build
import android.os.Bundle
import android.support.v4.media.session.e_2
import androidx.core.app.NotificationCompat
import androidx.fragment.app.FragmentActivity
import app.channel.ImageHelper
import app.push.v
import app.push.x
import app.storage.StorageComponents
import app.pushpayload.NotificationPayload
import com.google.firebase.messaging.s_2
import com.moengage.pushbase.activities.PushClickDialogTracker
import com.moengage.pushbase.activities.PushTracker
import com.moengage.pushbase.internal.MoEPushReceiver
import com.moengage.pushbase.internal.MoEPushWorker
import com.moengage.pushbase.push.PushMessageListener
import com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation
import content.NotificationContent
import app.log.SdkDispatcher
import marshaller.PayloadMarshaller
import app.model.SdkInstanceContext
import org.json.JSONArray
import org.json.JSONObject
import richnotification.RichNotificationLoader
import router.PushRouter
import sdk.utils.getActivityPendingIntent
import sdk.utils.getBroadcastPendingIntent
import sdk.utils.runOnMainThread

/**
 * The entry point for notification-handling.
 */
class NotificationHandler(val sdkInstance: SdkInstanceContext) {

    /**
     * Supplies the SDK-state, payload-validity and already-shown checks in showNotification, and
     * its own sdkInstance logger is used in cancelNotificationIfActive.
     */
    val manager = PushManager(sdkInstance, 0)

    /**
     * Read once at construction and read again from the registry on each showNotification call, so
     * a listener registered later is still picked up.
     */
    var pushListener: PushMessageListener =
        PushInstanceRegistry.getPushMessageListener(sdkInstance).pushMessageListener

    /**
     * Monitor held for the whole of showNotification, so two pushes handled by the same instance
     * run one after the other, never interleaved.
     */
    val lock = Any()

    /**
     * Shows the push notification from MoEngage.
     *
     * Any information related to the notification should be added to the bundle [payload]
     *
     * @param context     Context used to build and post the notification
     * @param payload      payload containing the data related to the campaign.
     */
    fun showNotification(context: Context, payload: Bundle) {
        // Declared outside the try so the finally block can evict the large icon; it stays null
        // when the failure happens before the payload is parsed, and then nothing is evicted.
        var imageUrl: String? = null
        synchronized(lock) {
            // Every rejection below is an IllegalStateException caught by the catch at the end, so
            // a rejected push is only logged and never reaches the caller.
            try {
                sdkInstance.logger.log {
                    "NotificationHandler showNotification(): Will try to show push notification."
                }
                // Double-checked lazy creation of the shared PushHelper instance, with the second
                // check done under the class lock so two threads cannot both create one.
                val pushHelper = PushHelper.instance ?: synchronized(PushHelper::class.java) {
                    val instance = PushHelper.instance ?: PushHelper(0)
                    PushHelper.instance = instance
                    instance
                }
                if (!SdkDispatcher(0).isMoEngageMessage(payload)) {
                    throw IllegalStateException("Not a MoEngage payload, will not process.")
                }

                if (!manager.isSdkStateValid(context)) {
                    throw IllegalStateException("Cannot show notification in current SDK state.")
                }

                // From here on the parsed campaignPayload is used, while the raw payload Bundle is
                // still read for the app id and the re-notify flag.
                val campaignPayload = PayloadParser(sdkInstance, 1).parse(payload)
                imageUrl = campaignPayload.addOnFeatures.largeIconUrl

                // Tracking is queued before the silent-push and validity checks, so it is queued
                // even for campaigns that are rejected afterwards.
                sdkInstance.pushHandler.execute(TrackingTask(this, context, campaignPayload))
                // A silent push first runs PushActions.onSilentPushReceived and then leaves
                // through the catch, so nothing is posted or stored for it.
                if ("gcm_silentNotification" == campaignPayload.notificationType) {
                    PushActions(sdkInstance, 2)
                        .onSilentPushReceived(context, true)
                    throw IllegalStateException("Cannot show campaign, silent push")
                }

                if (!manager.isPayloadValid(campaignPayload)) {
                    throw IllegalStateException("Cannot show notification, either payload is invalid or not enough meta data to show campaign.")
                }

                if (manager.isCampaignShown(context, campaignPayload)) {
                    throw IllegalStateException("Campaign already shown, cannot show campaign again.")
                }

                // Debug campaigns ("_DEBUG" app id) are shown only in the test environment and vice versa.
                val appId: String? = payload.getString("moe_app_id", null)
                val isTestEnvironment = sdkInstance.instanceMeta.isTest
                // Trace: app id "X_DEBUG" with isTest false gives (false || true) && (true ||
                // false), so it throws; "X" with isTest false gives (true || true) && (false ||
                // false), so it continues.
                if (appId == null || appId.isBlank() ||
                    (!appId.endsWith("_DEBUG") || !isTestEnvironment) && (appId.endsWith("_DEBUG") || isTestEnvironment)
                ) {
                    throw IllegalStateException("Campaign not suitable for currently set environment.")
                }

                pushListener =
                    PushInstanceRegistry.getPushMessageListener(sdkInstance).pushMessageListener

                sdkInstance.logger.log {
                    "NotificationHandler showNotification(): will show notification."
                }

                val moEngageExtras = campaignPayload.extras

                // The listener task runs only on a first delivery; a re-notification, flagged in
                // the campaign extras, skips it.
                if (!moEngageExtras.getBoolean("moe_re_notify", false)) {
                    runOnMainThread(ListenerTask(this, context, campaignPayload, 0))
                }

                pushListener.a.logger.log { "PushMessageListener showNotification(): push received" }

                // Read from the raw Bundle, not from campaignPayload.extras as on the earlier
                // check.
                val reNotify = payload.getBoolean("moe_re_notify", false)

                sdkInstance.logger.log { "NotificationHandler showNotification(): reNotify flag: $reNotify" }
                // Stamps the receive time only on a first delivery, so a re-notification keeps the
                // time it was first received.
                if (!reNotify) {
                    payload.putLong(
                        "MOE_MSG_RECEIVED_TIME", System.currentTimeMillis()
                    )
                }

                // The SDK builds and posts the notification itself when shouldShow is false or
                // this is a re-notification; otherwise the else branch only tracks and stores the
                // campaign.
                if (!campaignPayload.addOnFeatures.shouldShow || reNotify) {
                    // Runs before persistNotification, because persistNotification overwrites the
                    // stored last shown campaign id that cancelNotificationIfActive reads through
                    // storage.v().
                    cancelNotificationIfActive(context, campaignPayload)

                    val notificationTag = e_2.e(campaignPayload.campaignId)
                    // isSilentPush false here, so the campaign id is also written as the last
                    // shown campaign.
                    persistNotification(
                        context = context, campaignPayload = campaignPayload, isSilentPush = false
                    )

                    // The tracker intent becomes the content intent in buildNotification, so a tap
                    // opens PushTracker with the campaign extras.
                    val trackerIntent = createTrackerIntent(context, campaignPayload)
                    val params = s_2(context, sdkInstance, campaignPayload)

                    val builder = buildNotification(
                        context, campaignPayload, params, trackerIntent
                    )

                    pushListener.a.logger.log { "PushMessageListener showNotification(): notification built" }
                    val notification = builder.build()
                    pushListener.a.logger.log { "PushMessageListener showNotification(): notification ready" }
                    // Posts on every first delivery; a re-notification is posted only when the
                    // campaign does not use the memory cache.
                    if (!campaignPayload.addOnFeatures.useMemoryCache || !reNotify) {
                        e_2.i(context, notification, notificationTag)
                    }

                    // Tracking and the listener callback happen after the post attempt, whether or
                    // not the post branch above ran.
                    onNotificationPosted(context, campaignPayload)
                    manager.sdkInstance.logger.log { "PushManager showNotification(): notification posted" }

                    val deepLink = campaignPayload.deepLink
                    // With a non-blank deep link the same builder is changed through params.i,
                    // made silent so the update does not alert again, rebuilt and posted under the
                    // same tag.
                    if (deepLink != null && !deepLink.isBlank()) {
                        sdkInstance.logger.log {
                            "NotificationHandler showNotification(): re-posting notification with template"
                        }
                        params.i(builder)
                        builder.setNotificationSilent()
                        val templateNotification = builder.build()
                        e_2.i(context, templateNotification, notificationTag)
                    } else {
                        sdkInstance.logger.log { "NotificationHandler showNotification(): no template to apply." }
                    }
                } else {
                    // Path for campaigns the SDK does not display itself: they are still counted
                    // as shown and stored, but isSilentPush true keeps them out of the last shown
                    // campaign preference.
                    sdkInstance.logger.log { "NotificationHandler showNotification(): notification not displayed by the SDK." }
                    sdkInstance.logger.log { "NotificationHandler showNotification(): tracking notification." }
                    PushRouter.logNotificationShown(sdkInstance, context, campaignPayload.extras)
                    e_2.a(context, sdkInstance, campaignPayload)
                    persistNotification(context, campaignPayload, true)
                }
            } catch (e: Throwable) {
                // Logs at level 1 with the throwable, which includes the deliberate rejections
                // thrown above.
                sdkInstance.logger.log(1, e) {
                    "NotificationHandler showNotification(): "
                }
            } finally {
                // Evicts the large icon cached while building, so the cache does not keep images
                // from campaigns already handled.
                imageUrl?.let {
                    MemoryCache(sdkInstance).removeImageFromCache(url = it)
                }
            }
        }
    }

    /**
     * Creates the intent that is opened when the notification is tapped.
     *
     * @param payload payload related to campaign
     * @return an [Intent]
     */
    fun createTrackerIntent(
        context: Context,
        payload: NotificationPayload
    ): Intent {
        sdkInstance.logger.log {
            "NotificationHandler createTrackerIntent()"
        }

        // Setting the action to the current millisecond makes each tracker intent differ under
        // Intent.filterEquals, so pending intents made from it are not treated as the same one.
        return Intent(context, PushTracker::class.java).apply {
            action = "" + System.currentTimeMillis()
            // NEW_TASK is required because the activity can be started from a context that is not
            // an Activity.
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
            putExtras(payload.extras)
        }
    }

    /**
     * Removes the previously shown notification when it belongs to another campaign.
     */
    fun cancelNotificationIfActive(
        context: Context,
        campaignPayload: NotificationPayload
    ) {
        // Campaigns flagged to ignore dismissal, and apps that keep several notifications in the
        // drawer, leave any earlier notification in place.
        if (campaignPayload.addOnFeatures.shouldIgnoreDismiss ||
            sdkInstance.initConfig.pushConfig.notificationConfig.isMultipleNotificationInDrawerEnabled
        ) {
            // Returns early so the notification already in the drawer stays visible alongside the
            // new one.
            return
        }
        val managerSdkInstance = manager.sdkInstance
        managerSdkInstance.logger.log {
            "PushManager cancelNotificationIfActive(): campaign ${campaignPayload.campaignId}"
        }
        // Compares the value from storage.v() with the incoming campaign id; only a different id
        // leads to a dismissal.
        val isSameCampaign = PushInstanceRegistry.getPushManager(managerSdkInstance, context)
            .localStorage.v() == campaignPayload.campaignId
        managerSdkInstance.logger.log {
            "PushManager cancelNotificationIfActive(): campaign ids are different: ${!isSameCampaign}"
        }
        if (!isSameCampaign) {
            sdkInstance.logger.log { "NotificationHandler showNotification(): Campaign ids are different, will dismiss previous notification" }
            sdkInstance.logger.log { "NotificationHandler cancelNotificationIfActive(): dismissing previous notification" }
            val repository = PushInstanceRegistry.getPushManager(sdkInstance, context)
            val storage = repository.localStorage
            // An empty tag means there is nothing to cancel, so the lookup and the dismissal
            // callback below are skipped.
            val notificationTag = e_2.e(storage.v())
            repository.sdkInstance.logger.log {
                "PushRepository cancelNotificationIfActive(): previous notification tag: $notificationTag"
            }
            if (!notificationTag.isBlank()) {
                e_2.j(context, notificationTag)
                val campaignId = storage.v()
                val storageSdkInstance = storage.b as SdkInstanceContext
                storageSdkInstance.logger.log {
                    "LocalRepository cancelNotificationIfActive(): fetching campaign $campaignId"
                }
                var previousPayload: NotificationPayload? = null
                var cursor: Cursor? = null
                try {
                    // A null cursor or an empty result leaves previousPayload null, and then no
                    // dismissal callback is made.
                    cursor = storage.x(campaignId)
                    if (cursor != null && cursor.moveToFirst()) {
                        previousPayload = (storage.d as PayloadMarshaller).campaignPayloadFromCursor(cursor)
                    }
                } catch (throwable: Throwable) {
                    storageSdkInstance.logger.log(1, throwable) {
                        "LocalRepository cancelNotificationIfActive(): "
                    }
                } finally {
                    // Closed in finally so the cursor is released even if reading or unmarshalling
                    // the row throws.
                    cursor?.close()
                }
                if (previousPayload != null) {
                    // Passes the earlier campaign's extras, not the incoming ones, so the loader
                    // is told about the notification that was just removed.
                    RichNotificationLoader.onNotificationDismissed(sdkInstance, context, previousPayload.extras)
                }
            }
        }
    }

    /**
     * Hands the payload to the main thread.
     */
    fun notifyPayloadOnMainThread(context: Context, payload: Bundle) {
        sdkInstance.logger.log { "NotificationHandler notifyPayloadOnMainThread(): " }
        // Returns at once; the payload is handled later by PayloadListenerTask on the main thread.
        runOnMainThread(PayloadListenerTask(this, context, payload, 1))
    }

    /**
     * Lets the push listener handle the click, else falls back to the default click handling.
     */
    fun handleNotificationClick(payload: Bundle, activity: FragmentActivity) {
        try {
            sdkInstance.logger.log { "NotificationHandler handleNotificationClick(): " }
            // When pushMessageListener.b returns true for this payload and activity, the default
            // handling below is skipped.
            if (PushInstanceRegistry.getPushMessageListener(sdkInstance).pushMessageListener.b(payload, activity)) {
                sdkInstance.logger.log { "NotificationHandler handleNotificationClick(): click handled by the listener" }
                return
            }
            sdkInstance.logger.log { "NotificationHandler handleNotificationClick(): using default click handling" }
            PushActions(sdkInstance, 1).handleNotificationClick(payload, activity)
        } catch (throwable: Throwable) {
            // Any failure, from either path, is logged and not rethrown to the calling activity.
            sdkInstance.logger.log(1, throwable) { "NotificationHandler handleNotificationClick(): " }
        }
    }

    /**
     * Tracks a posted notification unless it is silent.
     */
    fun onNotificationPosted(context: Context, campaignPayload: NotificationPayload) {
        sdkInstance.logger.log { "NotificationHandler onNotificationPosted(): " }
        // When e_2.h is true for the campaign, no tracking, no shown event and no listener
        // callback happen; only the log lines run.
        if (!e_2.h(campaignPayload)) {
            sdkInstance.logger.log { "NotificationHandler onNotificationPosted(): tracking notification" }
            sdkInstance.pushHandler.execute(TrackingTask(context, this, campaignPayload))
            PushRouter.logNotificationShown(sdkInstance, context, campaignPayload.extras)
            sdkInstance.logger.log { "NotificationHandler onNotificationPosted(): notifying listener" }
            runOnMainThread(ListenerTask(this, context, campaignPayload, 1))
        }
        sdkInstance.logger.log { "NotificationHandler onNotificationPosted(): completed" }
    }

    /**
     * Stores the campaign in the campaign list and, unless [isSilentPush], as the last shown campaign.
     */
    fun persistNotification(context: Context, campaignPayload: NotificationPayload, isSilentPush: Boolean) {
        sdkInstance.logger.log {
            "NotificationHandler persistNotification(): campaign ${campaignPayload.campaignId}"
        }
        val repository = PushInstanceRegistry.getPushManager(sdkInstance, context)
        val isSilentCampaign = e_2.h(campaignPayload)
        val campaignId = campaignPayload.campaignId
        // The campaign list row and the last shown preference are controlled separately: e_2.h
        // decides the row and the isSilentPush argument decides the preference.
        if (!isSilentCampaign) {
            val storage = repository.localStorage
            try {
                val dbAdapter = (storage.c as StorageComponents).dbAdapter
                // Entry expires after 28 days.
                val ttl = System.currentTimeMillis() + 2419200000L
                val values = ContentValues()
                values.put("campaign_id", campaignId)
                values.put("ttl", ttl)
                // A failed insert is only logged, and the preference write below still runs.
                dbAdapter.insert("CAMPAIGNLIST", values)
            } catch (throwable: Throwable) {
                (storage.b as SdkInstanceContext).logger.log(1, throwable) {
                    "LocalRepository persistNotification(): "
                }
            }
        }
        // Skipped for campaigns that are tracked but not displayed, so cancelNotificationIfActive
        // keeps the id of the campaign shown before them.
        if (!isSilentPush) {
            (repository.localStorage.c as StorageComponents).preferences
                .putString("PREF_LAST_SHOWN_CAMPAIGN_ID", campaignId)
        }
    }

    /**
     * Builds the notification: channel, texts, icons, color, style, action buttons,
     * auto dismiss, delete and content intents.
     *
     * @param context     Context of the caller
     * @param params   Arguments required to build the notification
     * @param trackerIntent   Intent opened when the notification is tapped
     */
    fun buildNotification(
        context: Context,
        campaignPayload: NotificationPayload,
        params: s_2,
        trackerIntent: Intent
    ): NotificationCompat.Builder {
        sdkInstance.logger.log {
            "NotificationHandler buildNotification(): "
        }
        val isSilentPush = e_2.h(campaignPayload)
        if (!isSilentPush) {
            pushListener.a.logger.log { "PushMessageListener buildNotification(): " }
        }

        // The builder is fed from the payload, context and content held in params, not from the
        // campaignPayload argument; the argument is used only for the silent check and the posted
        // time.
        val payload = params.c as NotificationPayload
        val paramsContext = params.a as Context

        // When e_2.g rejects the payload's channel id, the payload is changed to post on
        // "moe_default_channel".
        if (!e_2.g(paramsContext, payload.channelId)) {
            payload.channelId = "moe_default_channel"
        }

        // 1. create the builder and add the channel id
        val builder = NotificationCompat.Builder(paramsContext, payload.channelId)
        val content = params.d as NotificationContent

        //2. Set title, text, small icon
        builder
            // a. Main title
            .setContentTitle(content.title)

            // b.Set Main text of the notification
            .setContentText(content.text)

        // c. Set summary text
        if (content.summary.isNotBlank()) {
            builder.setSubText(content.summary)
        }
        val paramsSdkInstance = params.b as SdkInstanceContext
        val config = paramsSdkInstance.initConfig
        // -1 marks an unset resource id; this check and the ones for the default image and color
        // all skip the setter in that case.
        if (config.pushConfig.notificationConfig.smallIconRes != -1) {
            builder.setSmallIcon(config.pushConfig.notificationConfig.smallIconRes)
        }

        // Large icon from the payload, else the configured default resource
        if (config.pushConfig.notificationConfig.isBigPictureEnabled) {
            try {
                val addOnFeatures = payload.addOnFeatures
                val bigPictureUrl = addOnFeatures.largeIconUrl
                // A blank URL skips loading, and the memory cache is used only when the campaign
                // asks for it.
                var bigPicture: Bitmap? =
                    bigPictureUrl.takeIf { it.isNotBlank() }
                        ?.run {
                            val cacheStrategy =
                                if (addOnFeatures.useMemoryCache) CacheStrategy.MEMORY else CacheStrategy.NONE
                            ImageHelper(paramsSdkInstance).loadBitmap(
                                url = bigPictureUrl, cacheStrategy = cacheStrategy
                            )
                        }
                // The configured default image is used only when no bitmap came from the URL.
                if (bigPicture == null && config.pushConfig.notificationConfig.defaultImageRes != -1) {
                    bigPicture = BitmapFactory.decodeResource(
                        paramsContext.resources,
                        config.pushConfig.notificationConfig.defaultImageRes,
                        null
                    )
                }
                if (bigPicture != null) {
                    builder.setLargeIcon(bigPicture)
                }
            } catch (throwable: Throwable) {
                // A failed image load is logged and the notification is still built, just without
                // a large icon.
                paramsSdkInstance.logger.log(1, throwable) {
                    "NotificationHandler buildNotification(): "
                }
            }
        }

        //8. set the small icon background color
        if (config.pushConfig.notificationConfig.colorRes != -1) {
            builder.setColor(
                paramsContext.resources.getColor(config.pushConfig.notificationConfig.colorRes)
            )
        }

        // BigTextStyle shows the full text and title when the notification is expanded; the
        // summary is repeated as the style's summary text.
        val style =
            NotificationCompat.BigTextStyle().bigText(content.text)
                .setBigContentTitle(content.title)

        if (content.summary.isNotBlank()) {
            style.setSummaryText(content.summary)
        }

        builder.setStyle(style)

        //buttons
        val actionButtons = payload.actionButtons
        if (actionButtons.isNotEmpty()) {
            // One try wraps the whole loop, so an exception on one button drops that button and
            // all later ones, while earlier buttons stay added.
            try {
                paramsSdkInstance.logger.log {
                    "NotificationHandler buildNotification(): adding action buttons"
                }
                for (i in 0 until actionButtons.size) {
                    val actionButton = actionButtons[i]
                    // A button without an action JSON object is skipped.
                    val action = actionButton.action ?: continue
                    val isRemindLater = "remindLater" == action.getString("name")
                    val extras = payload.extras

                    // A "remindLater" action opens PushClickDialogTracker in a fresh task because
                    // of CLEAR_TASK; any other action uses the intent from e_2.f.
                    val actionIntent: Intent = if (isRemindLater) {
                        Intent(paramsContext, PushClickDialogTracker::class.java).apply {
                            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                            putExtras(extras)
                        }
                    } else {
                        e_2.f(paramsContext, extras)
                    }

                    actionIntent.putExtra("moe_action_id", actionButton.actionId)
                    val moeAction = JSONArray()
                    moeAction.put(action)
                    val actionObject = JSONObject()
                    // Each button intent carries its own action wrapped as {"actions":[action]},
                    // serialized to a string under "moe_action".
                    actionObject.put("actions", moeAction)

                    actionIntent.putExtra(
                        "moe_action", JSONObjectInstrumentation.toString(actionObject)
                    )

                    // The request code is nanoTime modulo 1,000,000, so it stays within ±999,999
                    // and differs between buttons as nanoTime advances.
                    val actionPendingIntent =
                        getActivityPendingIntent(paramsContext, (System.nanoTime() % 1000000).toInt(), actionIntent)

                    builder.addAction(
                        NotificationCompat.Action(
                            0, actionButton.title, actionPendingIntent
                        )
                    )
                }
            } catch (throwable: Throwable) {
                paramsSdkInstance.logger.log(1, throwable) {
                    "NotificationHandler buildNotification(): action buttons "
                }
            }
        }

        // Auto dismiss: alarm below Android O, builder timeout from Android O on
        val addOnFeatures = payload.addOnFeatures
        // -1 disables auto dismiss.
        if (addOnFeatures.autoDismissTime != -1L) {
            paramsSdkInstance.logger.log {
                "NotificationHandler buildNotification(): setting auto dismiss time"
            }
            // autoDismissTime is treated as epoch seconds and turned into epoch milliseconds: both
            // branches use it as an absolute time.
            val autoDismissTime = addOnFeatures.autoDismissTime * 1000
            if (Build.VERSION.SDK_INT < 26) {
                val requestCode = (System.nanoTime() % 1000000).toInt()
                val dismissIntent = Intent(paramsContext, MoEPushReceiver::class.java)
                dismissIntent.putExtra("gcm_campaign_id", payload.campaignId)
                dismissIntent.action = "MOE_ACTION_NOTIFICATION_AUTO_DISMISS"
                val dismissPendingIntent =
                    getBroadcastPendingIntent(paramsContext, requestCode, dismissIntent)
                val alarmManager = paramsContext.getSystemService(Context.ALARM_SERVICE) as AlarmManager
                // Below API 26 an RTC_WAKEUP alarm sends MOE_ACTION_NOTIFICATION_AUTO_DISMISS with
                // the campaign id to MoEPushReceiver at the dismiss time.
                alarmManager.set(AlarmManager.RTC_WAKEUP, autoDismissTime, dismissPendingIntent)
            } else {
                // The builder takes a duration, so the current time is subtracted; a dismiss time
                // 60 s from now gives a timeout of about 60,000 ms.
                builder.setTimeoutAfter(autoDismissTime - System.currentTimeMillis())
            }
        }

        //deleteIntent
        val deleteIntent = Intent(paramsContext, MoEPushWorker::class.java).apply {
            putExtras(payload.extras)
            // Clearing the notification starts MoEPushWorker with ACTION_NOTIFICATION_CLEARED and
            // the campaign extras.
            action = "ACTION_NOTIFICATION_CLEARED"
        }
        // ORing with 0x1f5 always sets those bits: 1000 | 501 = 1021.
        val deleteRequestCode = (System.nanoTime() % 1000000).toInt() or 0x1f5
        // FLAG_IMMUTABLE keeps the system from changing the intent, and FLAG_UPDATE_CURRENT
        // replaces the extras of a matching pending intent.
        val deleteIntentServicePendingIntent: PendingIntent = PendingIntent.getService(
            paramsContext,
            deleteRequestCode,
            deleteIntent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        builder.setDeleteIntent(deleteIntentServicePendingIntent)

        val contentIntent =
            getActivityPendingIntent(paramsContext, (System.nanoTime() % 1000000).toInt(), trackerIntent)

        builder.setContentIntent(contentIntent)
        // store the notification shown time in the payload.
        val moEngageExtras = campaignPayload.extras
        // Only notifications that are not silent get a new posted time; a silent one keeps
        // whatever value the extras already hold.
        if (!isSilentPush) {
            moEngageExtras.putLong(
                "moe_notification_posted_time", System.currentTimeMillis()
            )
        }

        // Bundle.getLong returns 0 when the key is absent, so a silent push with no stored time
        // gets a when of 0.
        builder.setWhen(moEngageExtras.getLong("moe_notification_posted_time"))
        if (isSilentPush) builder.setNotificationSilent()
        // The builder is returned unbuilt so showNotification can build it, change it and build it
        // again.
        return builder
    }
}
