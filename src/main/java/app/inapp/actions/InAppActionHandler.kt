/*
 * Carries out in-app campaign click actions such as navigation, share, copy, call, SMS, tracking,
 * rating and condition flows, permission requests and text updates. The same class also serves as
 * a two-slot holder for unrelated jobs: campaign rows read from and written to a database, a
 * cross-process file lock, a pack-header timestamp search, media load-event forwarding,
 * tag-filtered logging, playlist parser wrapping and several success or failure callbacks. Every
 * method casts the mutable slots first and second to the types it expects, so an instance may only
 * be used through methods that match the constructor that filled those slots. kind picks the
 * branch only in onSuccess, onFailure and toString. For click actions, executeAction is the entry
 * point: it dispatches on the action type, and the rating, condition and user-input handlers call
 * back into it for their nested action lists. Those handlers take the SDK instance from second
 * and, where they need a screen, the Activity from first.
 */
package app.inapp.actions

import actions.CallAction
import actions.Condition
import actions.ConditionAction
import actions.CopyAction
import actions.InputType
import actions.NavigateToSettingsAction
import actions.RatingChangeAction
import actions.SetTextAction
import actions.ShareAction
import actions.SmsAction
import actions.TrackAction
import actions.TrackType
import actions.UserInputAction
import properties.Properties as EventProperties
import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.telephony.PhoneNumberUtils
import android.view.View
import android.widget.RatingBar
import android.widget.TextView
import android.widget.Toast
import basedata.CampaignBaseData
import callbacks.FetchCallback
import channels.MessageReply
import com.google.android.gms.internal.measurement.a2_2
import com.moe.pushlibrary.activities.MoEActivity
import com.moengage.core.internal.push.PushManager
import com.moengage.inapp.listeners.OnClickActionListener
import com.moengage.inapp.model.CampaignData
import com.moengage.inapp.model.ClickData
import com.moengage.inapp.model.actions.Action
import com.moengage.inapp.model.actions.CustomAction
import com.moengage.inapp.model.actions.NavigationAction
import com.moengage.inapp.model.enums.ActionType
import com.moengage.inapp.model.enums.NavigationType
import com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation
import com.newrelic.agent.android.instrumentation.LogInstrumentation
import completers.ListCompleter
import components.Component
import configs.ConfigGeneration
import database.PendingWrite
import database.Repo
import datasource.SourceInputStream
import dispatch.LoadErrorDispatch
import errors.ApiError
import evaluation.ConditionEvaluator
import events.LoadData
import exo.LoadEventDispatch
import exo.MediaDataEventDispatch
import exo.MediaSourceHolder
import executors.CallbackExecutor
import factories.DefaultParserFactory
import fetch.FetchResult
import futures.FutureCallback as ResultCallback
import global.GlobalResources
import helpers.AnalyticsHelper
import helpers.Bootstrap
import helpers.ErrorMaps
import inapp.InAppInstances
import inapp.ValueProvider
import entity.InboxEntity
import sdk.core.internal.SdkInstanceManager as SdkRegistry
import java.io.BufferedInputStream
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.RandomAccessFile
import java.nio.channels.FileChannel
import java.nio.channels.FileLock
import java.nio.channels.OverlappingFileLockException
import java.util.Collections
import java.util.HashMap
import java.util.HashSet
import java.util.Properties
import java.util.concurrent.Callable
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.ScheduledFuture
import app.moengage.tasks.SdkInitTask as TrackEventRunnable
import loadable.Parser
import app.logging.Logger2 as Logger
import logsetup.LogLevel
import manifest.FilterableManifest
import app.model.SdkInstanceContext as SdkInstance
import app.pushpayload.NotificationPayload
import notification.PayloadMeta
import operation.FailureState
import operation.SuccessState
import operation.TrackedOperation
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import packets.PacketUtil
import app.message.logs.PayloadParser
import app.inapp.model.CampaignPayload
import pending.PendingRequest
import permission.NotificationPermissionAction
import player.MediaSourceList
import playlist.MediaPlaylist
import playlist.MultivariantPlaylist
import playlist.PlaylistParser
import playlist.PlaylistParserFactory
import plugins.ConfigQueueHolder
import plugins.MessageBus
import plugins.ResultSink
import plugins.Scope
import providers.ObjectProvider
import requests.RequestResultListener
import results.CallResult
import runnables.FailureRunnable
import scheduling.ContextBoundService
import scheduling.ServiceConfig
import security.PayloadGuard
import seek.SearchResult
import seek.SeekInput
import seek.TimestampSearcher
import settable.SettableResult
import setup.ContextHolder
import shared.Dispatcher
import app.internal.toInAppConfigMeta
import shared.State
import shared.Threads
import source.LoadEventInfo
import source.MediaEventListener
import source.MediaPeriodId
import database.DbAdapter
import core.task.Job as SdkJob
import templates.TemplateCampaignEntity
import timestamps.PackHeaderReader
import util.Constants
import util.HandlerWrapper
import util.ParsableBytes
import util.TimeAdjuster
import utils.CoreUtils

/**
 * Holds two values whose meaning depends on [kind]. In-app action handling, cross-process
 * file locking, timestamp seeking, media event forwarding and several callbacks share this class.
 */
class InAppActionHandler : ResultCallback, MessageReply, TrackedOperation, ObjectProvider,
    RequestResultListener, MediaEventListener, Component, TimestampSearcher, PlaylistParserFactory,
    Parser {

    /**
     * Only onSuccess, onFailure and toString read this; they match 0, 4 or 2 and send every other
     * value to a default branch. All other methods ignore it and rely solely on what first and
     * second hold.
     */
    @JvmField
    val kind: Int

    /**
     * Holds a different type per constructor, for example the Activity for action handling, the
     * FileChannel for the lock or the TimeAdjuster for timestamp search. Methods cast it without
     * checking, so a mismatch throws ClassCastException.
     */
    @JvmField
    var first: Any? = null

    /**
     * The partner slot, for example the SdkInstance for action handling, the FileLock for the
     * lock, the ParsableBytes scratch buffer for search or the minimum LogLevel for logging.
     */
    @JvmField
    var second: Any? = null

    /**
     * Leaves both slots null, so any method that casts them to a non-null type fails until they
     * are assigned.
     */
    constructor(kind: Int) {
        this.kind = kind
    }

    /**
     * String, Int, Boolean, Long, Double and Float values are put into the bundle, and nested
     * objects as nested bundles; keys with other values are left out. On JSONException the bundle
     * built so far is returned.
     */
    fun jsonToBundle(jsonObject: JSONObject): Bundle {
        // Created outside the try so the catch can still return the entries converted before a
        // JSONException.
        val bundle = Bundle()
        return try {
            val keys = jsonObject.keys()
            while (keys.hasNext()) {
                val key = keys.next()
                // The raw value is matched by type. JSONArray values and JSONObject.NULL match no
                // branch and are dropped. Example: {"a":1,"b":2.5,"c":[1],"d":{"e":"x"}} gives int
                // a, double b and nested bundle d holding string e, and c is omitted.
                val value = jsonObject[key]
                when (value) {
                    is String -> bundle.putString(key, value)
                    is Int -> bundle.putInt(key, value)
                    is Boolean -> bundle.putBoolean(key, value)
                    is Long -> bundle.putLong(key, value)
                    is Double -> bundle.putDouble(key, value)
                    is Float -> bundle.putFloat(key, value)
                    is JSONObject -> bundle.putBundle(key, jsonToBundle(value))
                }
            }
            bundle
        } catch (e: JSONException) {
            // The error is logged at level 1 and the partial bundle is returned, so callers never
            // get null from this method.
            Logger.print(1, e) { "jsonToBundle() : Failed to convert JSON to bundle" }
            bundle
        }
    }

    /**
     * Loads a java.util.Properties file from the path held in first. It returns null when the path
     * is not a readable regular file. On IOException the exception and path go to the
     * io.sentry.ILogger in second, and null is returned. use closes the stream on both the success
     * and the failure path.
     */
    fun loadProperties(): Properties? {
        val path = first as String
        try {
            val file = File(path)
            if (file.isFile && file.canRead()) {
                // The BufferedInputStream wraps the FileInputStream, so closing it through use
                // also closes the file.
                return BufferedInputStream(FileInputStream(file)).use { stream ->
                    val properties = Properties()
                    properties.load(stream)
                    properties
                }
            }
            return null
        } catch (e: IOException) {
            (second as io.sentry.ILogger).f(
                io.sentry.I0.ERROR,
                e,
                "Failed to load Sentry configuration from file: %s",
                path
            )
            return null
        }
    }

    /**
     * Publishes every state to the MutableLiveData in first, using postValue so the call may come
     * from any thread. It then settles the SettableResult in second: a success state sets its
     * value and a failure state sets its exception. Any other state, such as in-progress, only
     * updates the LiveData.
     */
    fun markState(state: State) {
        (first as androidx.lifecycle.MutableLiveData<Any?>).postValue(state)
        val isSuccess = state is SuccessState
        val result = second as SettableResult
        if (isSuccess) {
            result.set(state as SuccessState)
        } else if (state is FailureState) {
            result.setException(state.throwable)
        }
    }

    /**
     * Turns a navigation action into an Intent and starts it from the Activity in first. A
     * registered click listener gets the first chance for every type except rich landing; if its
     * onClick returns true, nothing more happens. ClassNotFoundException from the class-name
     * branch is not caught here and reaches executeAction's catch.
     */
    @Throws(ClassNotFoundException::class)
    fun executeNavigateAction(action: Action, campaignPayload: CampaignPayload) {
        val sdkInstance = second as SdkInstance
        sdkInstance.logger.log { "executeNavigateAction() : Navigate action $action" }
        // A non-navigation action is only logged, so a mismatched action type never reaches the
        // cast-dependent code below.
        if (action !is NavigationAction) {
            sdkInstance.logger.log(1) {
                "executeNavigateAction() : Not a navigation action, ${campaignPayload.campaignId}"
            }
            return
        }
        sdkInstance.logger.log { "executeNavigateAction() : Navigation action $action" }
        val clickActionListener: OnClickActionListener? =
            InAppInstances.cacheFor(sdkInstance).clickActionListener
        // The click data joins campaign id, name and context with the account meta for this SDK
        // instance, so the listener can tell which campaign and account produced the click.
        val clickData = ClickData(
            CampaignBaseData(
                CampaignData(
                    campaignPayload.campaignId,
                    campaignPayload.campaignName,
                    campaignPayload.campaignContext
                ), CoreUtils.accountMetaFor(sdkInstance)
            ), action
        )
        // Short-circuit order matters: onClick is never invoked when there is no listener or when
        // the type is rich landing, so rich-landing clicks always go to the web view branch.
        if (clickActionListener != null
            && action.navigationType != NavigationType.RICH_LANDING
            && clickActionListener.onClick(clickData)
        ) {
            sdkInstance.logger.log { "executeNavigateAction() : Click handled by listener" }
            return
        }
        val activity = first as Activity
        // Branches on the enum ordinal. 0 treats navigationUrl as a fully qualified Activity class
        // name, 1 opens the URL with ACTION_VIEW, and 2 opens it in MoEActivity as an embedded web
        // view. Any other ordinal throws, and executeAction logs the throw.
        val intent = when (action.navigationType.ordinal) {
            0 -> {
                val activityClass = Class.forName(action.navigationUrl)
                Intent(activity, activityClass).apply {
                    val extras = Bundle()
                    // Every value is stringified, so a pair id to 5 arrives as the string extra
                    // "5". Extras are attached only when at least one pair exists.
                    action.keyValuePairs?.forEach { (key, value) ->
                        extras.putString(key, value.toString())
                    }
                    if (!extras.isEmpty) {
                        this.putExtras(extras)
                    }
                }
            }

            1 -> {
                // The URL goes through prepareUrl before buildUri merges in the pairs, and a null
                // pair map counts as empty. The web-view branch below passes navigationUrl to
                // buildUri without prepareUrl.
                val uri = CoreUtils.buildUri(
                    CoreUtils.prepareUrl(action.navigationUrl),
                    action.keyValuePairs ?: emptyMap()
                )
                Intent(Intent.ACTION_VIEW, uri)
            }

            2 -> {
                // Without an available WebView the branch yields null, and the final step then
                // starts nothing.
                val isSupported = CoreUtils.isWebViewAvailable(activity)
                if (!isSupported) {
                    sdkInstance.logger.log { "executeNavigateAction() : WebView not available" }
                    null
                } else {
                    Intent(activity, MoEActivity::class.java).apply {
                        val uri = CoreUtils.buildUri(
                            action.navigationUrl,
                            action.keyValuePairs ?: emptyMap()
                        )
                        // The built URI travels as a string extra together with the
                        // embedded-web-view flag that MoEActivity receives.
                        putExtra("gcm_webUrl", uri.toString())
                        putExtra("isEmbeddedWebView", true)
                    }
                }
            }

            else -> throw NoWhenBranchMatchedException()
        }
        // A null intent, which happens only in the web-view branch, is skipped silently.
        intent?.let { activity.startActivity(it) }
    }

    fun executeNavigateToNotificationSettings(
        action: Action,
        campaignPayload: CampaignPayload
    ) {
        // The whole body is inside a catch-all, so a non-settings action, a non-Activity in first
        // or a failure in the settings call is only logged.
        val sdkInstance = second as SdkInstance
        try {
            sdkInstance.logger.log { "executeNavigateToNotificationSettings() : Navigate to settings" }
            if (action !is NavigateToSettingsAction) {
                sdkInstance.logger.log(1) {
                    "executeNavigateToNotificationSettings() : Unsupported action, ${campaignPayload.campaignId}"
                }
                return
            }
            val activity = first as Activity
            PushManager.b?.navigateToSettings(activity)
        } catch (t: Throwable) {
            sdkInstance.logger.log(1, t) {
                "executeNavigateToNotificationSettings() : Navigate to settings failed"
            }
        }
    }

    /**
     * Reads the campaign_payload column, checks it with PayloadGuard.checkRead against the Context
     * in first, converts the JSON to a Bundle and parses it with PayloadParser. It returns null
     * when the column is missing or when any step throws.
     */
    fun payloadFromCursor(cursor: Cursor): NotificationPayload? {
        val sdkInstance = second as SdkInstance
        try {
            val columnIndex = cursor.getColumnIndex("campaign_payload")
            // getColumnIndex returns -1 for an absent column. That case falls through to the null
            // return without logging.
            if (columnIndex != -1) {
                val context = first as Context
                val payload: String = cursor.getString(columnIndex)
                PayloadGuard.checkRead(sdkInstance, context, payload)
                // jsonToBundle drops arrays and nulls, so the parser sees only scalar and
                // nested-object fields of the stored payload.
                val bundle = jsonToBundle(JSONObject(payload))
                return PayloadParser(sdkInstance, 1).parse(bundle)
            }
        } catch (e: Exception) {
            Logger.print(1, e) { "payloadFromCursor() : Failed to read campaign payload" }
        }
        return null
    }

    /**
     * Dispatches each ActionType to its handler and ignores unknown types. The navigate, share,
     * copy, call, SMS, track, user-input and custom handlers have no catch of their own and rely
     * on this one, so no Throwable from an action escapes to the caller.
     */
    fun executeAction(view: View, action: Action, campaignPayload: CampaignPayload) {
        val sdkInstance = second as SdkInstance
        try {
            when (action.actionType) {
                ActionType.DISMISS -> {
                    sdkInstance.logger.log {
                        "executeAction() : Dismiss action $action, ${campaignPayload.campaignId}"
                    }
                    // Dismissal needs the Activity from first and the clicked view. The campaign
                    // payload is first converted to the config meta the view handler expects.
                    val controller = InAppInstances.controllerFor(sdkInstance)
                    val campaignMeta = campaignPayload.toInAppConfigMeta(sdkInstance)
                    controller.viewHandler.dismiss(campaignMeta, first as Activity, view)
                }
                ActionType.TRACK_DATA -> executeTrackDataAction(action, campaignPayload.campaignId)
                ActionType.NAVIGATE -> executeNavigateAction(action, campaignPayload)
                ActionType.SHARE -> executeShareAction(action, campaignPayload.campaignId)
                ActionType.COPY_TEXT -> executeCopyAction(action, campaignPayload.campaignId)
                ActionType.CALL -> executeCallAction(action, campaignPayload.campaignId)
                ActionType.SMS -> executeSmsAction(action, campaignPayload.campaignId)
                ActionType.CUSTOM_ACTION -> executeCustomAction(action, campaignPayload)
                ActionType.CONDITION_ACTION -> executeConditionAction(view, action, campaignPayload)
                ActionType.USER_INPUT -> executeUserInputAction(view, action, campaignPayload)
                ActionType.REQUEST_NOTIFICATION_PERMISSION ->
                    executeRequestPermissionAction(action, campaignPayload)
                ActionType.NAVIGATE_SETTINGS_NOTIFICATIONS ->
                    executeNavigateToNotificationSettings(action, campaignPayload)

                ActionType.RATING_CHANGE -> executeRatingChangeAction(view, action, campaignPayload)
                ActionType.SET_TEXT -> executeSetTextAction(view, action, campaignPayload)
                else -> {}
            }
        } catch (t: Throwable) {
            sdkInstance.logger.log(1, t) { "executeAction() : Failed to execute action" }
        }
    }

    /**
     * Writes through LogInstrumentation only when the level's ordinal is at least that of the
     * minimum LogLevel in second. When first holds a tag set, levels at or below DEBUG's ordinal
     * also need their tag in the set, while higher levels pass regardless. With no set, every tag
     * passes. A passing level other than ERROR, WARN, INFO or DEBUG throws.
     */
    fun log(level: LogLevel, tag: String, message: String) {
        if (level.ordinal >= (second as LogLevel).ordinal) {
            val enabledTags = first as HashSet<*>?
            if (enabledTags == null || level.ordinal > LogLevel.DEBUG.ordinal || enabledTags.contains(tag)) {
                when (level) {
                    LogLevel.ERROR -> LogInstrumentation.e(tag, message)
                    LogLevel.WARN -> LogInstrumentation.w(tag, message)
                    LogLevel.INFO -> LogInstrumentation.i(tag, message)
                    LogLevel.DEBUG -> LogInstrumentation.d(tag, message)
                    else -> throw RuntimeException("Should not reach here!")
                }
            }
        }
    }

    /**
     * Result code 0 sends the value to the FetchCallback in first through a CallbackRunnable on
     * the executor in second. Any other code posts a FailureRunnable carrying that code instead,
     * so the callback is always reached through the executor.
     */
    fun onFetchResult(result: FetchResult) {
        val resultCode = result.resultCode
        val executor = second as CallbackExecutor
        val callback = first as FetchCallback
        if (resultCode == 0) {
            executor.execute(CallbackRunnable(9, callback, result.value, false))
        } else {
            executor.execute(FailureRunnable(resultCode, 5, callback))
        }
    }

    fun executeRatingChangeAction(
        view: View,
        action: Action,
        campaignPayload: CampaignPayload
    ) {
        // Any Throwable is caught and logged, including a cast failure on the nested list, so a
        // bad rating action never escapes.
        val sdkInstance = second as SdkInstance
        try {
            sdkInstance.logger.log { "executeRatingChangeAction() : Execute action list" }
            if (action !is RatingChangeAction) {
                sdkInstance.logger.log(1) {
                    "executeRatingChangeAction() : Unsupported action, ${campaignPayload.campaignId}"
                }
                return
            }
            // The nested actions run in list order through executeAction. Each has its own catch
            // there, so one failing sub-action does not stop the later ones.
            for (item in action.actions as List<*>) {
                executeAction(view, item as Action, campaignPayload)
            }
        } catch (t: Throwable) {
            sdkInstance.logger.log(1, t) { "executeRatingChangeAction() : Failed to execute action list" }
        }
    }

    /**
     * Releases the FileLock in second before closing the FileChannel in first. If release throws
     * an IOException, the close is skipped and the error is only logged.
     */
    fun releaseLock() {
        try {
            (second as FileLock).release()
            (first as FileChannel).close()
        } catch (e: IOException) {
            LogInstrumentation.e("CrossProcessLock", "encountered error while releasing, ignoring", e)
        }
    }

    /**
     * Reads how often notification permission was already requested and offers the action to the
     * click listener first. If the listener does not consume it, devices below API 33 go to the
     * notification settings, because the runtime notification permission starts at that level. On
     * API 33 and above, a count of 2 or more also goes to settings, and lower counts request the
     * permission.
     */
    fun executeRequestPermissionAction(action: Action, campaignPayload: CampaignPayload) {
        val activity = first as Activity
        val sdkInstance = second as SdkInstance
        try {
            sdkInstance.logger.log { "executeRequestPermissionAction() : Request notification permission" }
            if (action !is NotificationPermissionAction) {
                sdkInstance.logger.log(1) {
                    "executeRequestPermissionAction() : Unsupported action, ${campaignPayload.campaignId}"
                }
                return
            }
            // The repository is resolved for this SDK instance with the Activity as context, and
            // its preferences hold the request counter.
            val repository = InAppInstances.repositoryFor(sdkInstance, activity).repository
            repository.sdkInstance.logger.log {
                "executeRequestPermissionAction() : Reading permission request count"
            }
            // A missing key reads as 0, so the first request takes the permission-request path
            // rather than settings.
            val requestCount = repository.localStorage.preferences
                .getInt("notification_permission_request_count", 0)
            val clickActionListener: OnClickActionListener? =
                InAppInstances.cacheFor(sdkInstance).clickActionListener
            // The listener receives a new NotificationPermissionAction that carries the current
            // request count, not the original action, so it can choose a flow based on how often
            // permission was already asked.
            if (clickActionListener != null && clickActionListener.onClick(
                    ClickData(
                        CampaignBaseData(
                            CampaignData(
                                campaignPayload.campaignId,
                                campaignPayload.campaignName,
                                campaignPayload.campaignContext
                            ),
                            CoreUtils.accountMetaFor(sdkInstance)
                        ),
                        NotificationPermissionAction(action.actionType, requestCount)
                    )
                )
            ) {
                sdkInstance.logger.log { "executeRequestPermissionAction() : Handled by listener" }
                return
            }
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                sdkInstance.logger.log { "executeRequestPermissionAction() : Android version below 33" }
                PushManager.b?.navigateToSettings(activity)
                return
            }
            // Example: a count of 0 or 1 asks the system with the campaign name and the "two step
            // opt-in" flow as event attributes, and a count of 2 opens settings instead.
            if (requestCount >= 2) {
                sdkInstance.logger.log {
                    "executeRequestPermissionAction() : Permission requested $requestCount times"
                }
                PushManager.b?.navigateToSettings(activity)
            } else {
                val eventAttributes = mapOf(
                    Pair("campaign_name", campaignPayload.campaignName),
                    Pair("flow", "two step opt-in")
                )
                PushManager.b?.requestPushPermission(activity, eventAttributes)
            }
        } catch (t: Throwable) {
            sdkInstance.logger.log(1, t) { "executeRequestPermissionAction() : Failed" }
        }
    }

    fun executeSetTextAction(view: View, action: Action, campaignPayload: CampaignPayload) {
        // Everything after this line runs inside a catch-all, so a missing view, which makes the
        // cast to TextView fail, or a view of another type is only logged.
        val sdkInstance = second as SdkInstance
        try {
            sdkInstance.logger.log { "executeSetTextAction() : Set text" }
            if (action !is SetTextAction) {
                sdkInstance.logger.log(1) {
                    "executeSetTextAction() : Unsupported action, ${campaignPayload.campaignId}"
                }
                return
            }
            // Widget ids are offset by 30000 in the in-app view hierarchy.
            val textView = view.findViewById<View>(action.widgetId + 30000) as TextView
            // The view is also made visible, so the new text shows even when the view started
            // hidden.
            textView.text = action.content
            textView.visibility = View.VISIBLE
        } catch (t: Throwable) {
            sdkInstance.logger.log(1, t) { "executeSetTextAction() : Failed" }
        }
    }

    /**
     * Rejects blank shareText. Otherwise it starts a plain-text ACTION_SEND intent wrapped in a
     * chooser titled "Share via" from the Activity in first. There is no catch here, so a failure
     * to start reaches executeAction's catch.
     */
    fun executeShareAction(action: Action, campaignId: String) {
        val sdkInstance = second as SdkInstance
        sdkInstance.logger.log { "executeShareAction() : Share action" }
        // Unlike most handlers, a type mismatch here is logged at the default level, not at level
        // 1.
        if (action !is ShareAction) {
            sdkInstance.logger.log { "executeShareAction() : Unsupported action, $campaignId" }
            return
        }
        sdkInstance.logger.log { "executeShareAction() : Share action $action" }
        val shareContent = action.shareText
        if (shareContent.isBlank()) {
            sdkInstance.logger.log(1) { "executeShareAction() : Empty content, $campaignId" }
            return
        }
        val activity: Context = first as Activity
        val shareIntent = Intent().apply {
            this.action = Intent.ACTION_SEND
            type = "text/plain"
            putExtra(Intent.EXTRA_TEXT, shareContent)
        }
        // The chooser lets the user pick the target app for each share.
        activity.startActivity(Intent.createChooser(shareIntent, "Share via"))
    }

    /**
     * Both the phone number and the message must be non-blank. The number is appended to smsto:
     * without encoding, whereas dialling encodes it, and the text goes in the sms_body extra.
     * Example: number 12345 gives the URI smsto:12345.
     */
    fun executeSmsAction(action: Action, campaignId: String) {
        val sdkInstance = second as SdkInstance
        sdkInstance.logger.log { "executeSmsAction() : SMS action" }
        if (action !is SmsAction) {
            sdkInstance.logger.log { "executeSmsAction() : Unsupported action, $campaignId" }
            return
        }
        sdkInstance.logger.log { "executeSmsAction() : SMS action $action" }
        if (action.phoneNumber.isNotBlank() && action.message.isNotBlank()) {
            val smsUri = "smsto:" + action.phoneNumber
            val intent = Intent(Intent.ACTION_SENDTO, Uri.parse(smsUri))
            intent.putExtra("sms_body", action.message)
            (first as Activity).startActivity(intent)
        } else {
            sdkInstance.logger.log(1) { "executeSmsAction() : Invalid SMS action, $campaignId" }
        }
    }

    /**
     * Stores the result under "result" in the response map held in first and hands that same
     * mutated map to the ResultSink in second. replyError fills "error" in the same map instead.
     */
    fun replySuccess(value: Any?) {
        val result = value as CallResult?
        @Suppress("UNCHECKED_CAST")
        val response = first as HashMap<String, Any?>
        response["result"] = result
        (second as ResultSink).deliver(response)
    }

    /**
     * Sends events to executeTrackEventAction. A user attribute needs a non-blank name and a
     * non-null value; the name is trimmed and the attribute is set through AnalyticsHelper under
     * this SDK instance's id. Other track types are ignored.
     */
    fun executeTrackDataAction(action: Action, campaignId: String) {
        val sdkInstance = second as SdkInstance
        sdkInstance.logger.log { "executeTrackDataAction() : Track data action" }
        if (action !is TrackAction) {
            sdkInstance.logger.log { "executeTrackDataAction() : Unsupported action, $campaignId" }
            return
        }
        when (action.trackType) {
            TrackType.EVENT -> executeTrackEventAction(action, campaignId)
            TrackType.USER_ATTRIBUTE -> {
                sdkInstance.logger.log { "executeTrackDataAction() : User attribute $action, $campaignId" }
                if (action.name.isBlank()) {
                    sdkInstance.logger.log { "executeTrackDataAction() : Empty attribute name, $campaignId" }
                    return
                }
                val attributeName = action.name.trim()
                // A null value ends the action silently, without the log line that a blank name
                // gets.
                val attributeValue = action.value ?: return
                AnalyticsHelper.setUserAttribute(
                    first as Activity,
                    attributeName,
                    attributeValue,
                    sdkInstance.instanceMeta.instanceId
                )
            }
            else -> {}
        }
    }

    /**
     * Copies every attribute into a new EventProperties, trims the event name and queues a
     * TRACK_EVENT job on the SDK instance registered under this instance's id. When no instance is
     * registered under that id, the event is dropped without logging.
     */
    fun executeTrackEventAction(action: TrackAction, campaignId: String) {
        val sdkInstance = second as SdkInstance
        sdkInstance.logger.log { "executeTrackEventAction() : Track event" }
        if (action.name.isBlank()) {
            sdkInstance.logger.log { "executeTrackEventAction() : Empty event name, $campaignId" }
            return
        }
        val properties = EventProperties(6, false)
        for ((key, value) in action.attributes) {
            // addAttribute takes the value first and the name second. A key that is not a String
            // makes the cast throw, which executeAction's catch absorbs.
            properties.addAttribute(value, key as String)
        }
        val eventName = action.name.trim()
        val activity = first as Activity
        val appId = sdkInstance.instanceMeta.instanceId
        val instance = SdkRegistry.getInstance(appId)
        if (instance != null) {
            // The job wraps a runnable that carries the instance, the Activity, the trimmed name
            // and the properties. It runs on the instance's task handler, not on the caller's
            // thread.
            val job = SdkJob(
                "TRACK_EVENT",
                false,
                TrackEventRunnable(18, instance, activity, eventName, properties)
            )
            instance.taskHandler.execute(job)
        }
    }

    /**
     * Handles only rating inputs. It reads the rating from the RatingBar at widgetId + 30000 and
     * walks the nested actions. Track-data children get the rating injected and are handled here;
     * every other child goes through executeAction. Example: rating 4.0 with a child event named
     * rated tracks rated with rating=4.0 plus the child's own attributes.
     */
    fun executeUserInputAction(
        view: View,
        action: Action,
        campaignPayload: CampaignPayload
    ) {
        val sdkInstance = second as SdkInstance
        sdkInstance.logger.log { "executeUserInputAction() : User input action" }
        if (action !is UserInputAction) {
            sdkInstance.logger.log(1) {
                "executeUserInputAction() : Unsupported action, ${campaignPayload.campaignId}"
            }
            return
        }
        sdkInstance.logger.log { "executeUserInputAction() : User input action $action" }
        when (action.inputType) {
            InputType.CUSTOM_RATING, InputType.RATING -> {
                // Uses the same 30000 offset on the widget id as set-text and condition actions.
                val inputView = view.findViewById<View>(action.widgetId + 30000)
                if (inputView == null) {
                    sdkInstance.logger.log(1) { "executeUserInputAction() : Rating view not found" }
                    return
                }
                if (inputView !is RatingBar) {
                    sdkInstance.logger.log(1) {
                        "executeUserInputAction() : View is not a rating bar, ${campaignPayload.campaignId}"
                    }
                    return
                }
                // RatingBar.rating is a float, and this float is what both event and attribute
                // injection receive.
                val rating = inputView.rating
                for (item in action.actions as List<*>) {
                    val subAction = item as Action
                    if (subAction.actionType == ActionType.TRACK_DATA) {
                        val trackAction = subAction as TrackAction
                        when (trackAction.trackType) {
                            TrackType.EVENT -> {
                                // This writes into the child action's own attribute map, so the
                                // rating stays on that action object after this call.
                                trackAction.attributes["rating"] = rating
                                executeTrackEventAction(trackAction, campaignPayload.campaignId)
                            }

                            TrackType.USER_ATTRIBUTE -> {
                                // The trimmed child name becomes the attribute name, and the float
                                // rating replaces any value configured on the child.
                                val attributeName = trackAction.name.trim()
                                AnalyticsHelper.setUserAttribute(
                                    first as Activity,
                                    attributeName,
                                    rating,
                                    sdkInstance.instanceMeta.instanceId
                                )
                            }

                            else -> {}
                        }
                        // Skips the generic dispatch below, so track-data children are not
                        // executed a second time without the rating.
                        continue
                    }
                    executeAction(view, subAction, campaignPayload)
                }
            }

            else -> {}
        }
    }

    fun evaluateCommand(
        scope: Scope,
        value: com.google.android.gms.internal.measurement.n_2
    ): com.google.android.gms.internal.measurement.n_2 {
        // The scope is passed to O_2.h before the value is inspected.
        com.google.android.gms.internal.measurement.O_2.h(scope)
        // Values of any other type are returned unchanged.
        if (value is com.google.android.gms.internal.measurement.q_2) {
            val arguments = value.b
            val commands = first as HashMap<*, *>
            val name = value.a
            // When the map in first has no entry for this name, the object in second is used
            // instead, so every name resolves to some handler.
            val command = if (commands.containsKey(name)) {
                commands[name] as com.google.android.gms.internal.measurement.s_2
            } else {
                second as com.google.android.gms.internal.measurement.s_2
            }
            return command.b(name, scope, arguments)
        }
        return value
    }

    /**
     * Records the entry's timestamp under its source id in the persisted map, replacing any older
     * value for that source. It then flattens the whole map into parallel uriSources and
     * uriTimestamps arrays and stores both in one Bundle. Example: the map {3 to 100, 7 to 250} is
     * stored as uriSources [3,7] and uriTimestamps [100,250].
     */
    fun storeTriggerUriTimestamp() {
        val registrar = second as TriggerRegistrar
        val timestamps = registrar.persistedState().uriTimestamps()
        val entry = first as TriggerUriEntry
        timestamps.put(entry.source, entry.timestamp)
        // persistedState() is read again for the store target after the map was updated.
        val state = registrar.persistedState()
        val sources = IntArray(timestamps.size())
        val times = LongArray(timestamps.size())
        // Index i of both arrays describes the same pair, so a reader must zip them back by
        // position.
        for (i in 0 until timestamps.size()) {
            sources[i] = timestamps.keyAt(i)
            times[i] = timestamps.valueAt(i) as Long
        }
        val bundle = Bundle()
        bundle.putIntArray("uriSources", sources)
        bundle.putLongArray("uriTimestamps", times)
        state.triggerUriSources.store(bundle)
    }

    /**
     * Maps the string form of every entry in the set's list to the set itself, so evaluateCommand
     * can route each name back to it. A name already present is overwritten by the set registered
     * later.
     */
    fun registerCommands(commandSet: com.google.android.gms.internal.measurement.s_2) {
        @Suppress("UNCHECKED_CAST")
        val commands = first as HashMap<String, Any?>
        for (command in commandSet.a as ArrayList<*>) {
            val name = (command as com.google.android.gms.internal.measurement.D_2).toString()
            commands[name] = commandSet
        }
    }

    /**
     * Peeks up to 20000 bytes at the input position into the scratch buffer in second and walks
     * the pack headers, converting each readable SCR through the TimeAdjuster in first. It returns
     * -1 with the timestamp when the first one already exceeds the target, and 0 with a byte
     * position when the target is bracketed or close. It returns -2 with the last timestamp and
     * the end of the last pack when every timestamp is below the target, and NOT_FOUND when none
     * was read.
     */
    override fun searchForTimestamp(input: SeekInput, targetTimestamp: Long): SearchResult {
        val startPosition = input.position
        // Limited by the bytes left in the input. Example: length 50000 and position 45000 give a
        // window of 5000 bytes.
        val bytesToSearch = Math.min(20000L, input.length - startPosition).toInt()
        val buffer = second as ParsableBytes
        buffer.reset(bytesToSearch)
        input.peekFully(buffer.data, 0, bytesToSearch, false)
        // The end offset of the last fully walked pack, used only by the -2 result.
        var lastPackEnd = -1
        var lastTimestampOffset = -1
        // A sentinel for no timestamp seen yet. The same value marks an unreadable SCR and the
        // timestamp field of the position-only results.
        var lastTimestamp = -9223372036854775807L
        while (buffer.bytesLeft() >= 4) {
            // 0x1BA marks a pack header.
            if (PacketUtil.peekInt(buffer.data, buffer.position) != 442) {
                // Slides one byte at a time until the 4-byte pack start code lines up.
                buffer.skipBytes(1)
                continue
            }
            buffer.skipBytes(4)
            val scr = PackHeaderReader.readScr(buffer)
            // Packs whose SCR cannot be read still have their body skipped, but they leave the
            // bracketing state unchanged.
            if (scr != -9223372036854775807L) {
                val timestamp = (first as TimeAdjuster).adjust(scr)
                // Once a timestamp passes the target, the result depends on history. With no
                // earlier timestamp, the result reports this one and the search start; otherwise
                // it returns the offset where the previous timestamp was read.
                if (timestamp > targetTimestamp) {
                    return if (lastTimestamp == -9223372036854775807L) {
                        SearchResult(-1, timestamp, startPosition)
                    } else {
                        SearchResult(0, -9223372036854775807L, startPosition + lastTimestampOffset)
                    }
                }
                // A timestamp within 100000 below the target counts as a hit at the current
                // position. Example: target 1000000 and timestamp 950000 give 1050000, which is
                // above the target, so the method returns startPosition plus the buffer position.
                if (100000L + timestamp > targetTimestamp) {
                    val position = startPosition + buffer.position
                    return SearchResult(0, -9223372036854775807L, position)
                }
                // Remembered so a later timestamp past the target can return this earlier
                // position.
                lastTimestampOffset = buffer.position
                lastTimestamp = timestamp
            }
            val limit = buffer.limit
            // Skips the rest of the pack: header stuffing, an optional system header and PES packets.
            run skipPack@{
                // The 9 skipped bytes plus the stuffing-length byte need 10 bytes. With fewer, the
                // rest of the buffer is abandoned by jumping to the limit.
                if (buffer.bytesLeft() < 10) {
                    buffer.setPosition(limit)
                    return@skipPack
                }
                buffer.skipBytes(9)
                // Only the low 3 bits count, so the stuffing length is between 0 and 7.
                val stuffingLength = buffer.readUnsignedByte() and 7
                if (buffer.bytesLeft() < stuffingLength) {
                    buffer.setPosition(limit)
                    return@skipPack
                }
                buffer.skipBytes(stuffingLength)
                if (buffer.bytesLeft() < 4) {
                    buffer.setPosition(limit)
                    return@skipPack
                }
                // An optional header with this start code is skipped using its 16-bit length
                // field.
                if (PacketUtil.peekInt(buffer.data, buffer.position) == 443) {
                    buffer.skipBytes(4)
                    val headerLength = buffer.readUnsignedShort()
                    if (buffer.bytesLeft() < headerLength) {
                        buffer.setPosition(limit)
                        return@skipPack
                    }
                    buffer.skipBytes(headerLength)
                }
                // Skips consecutive packets whose start code has the 0x000001 prefix. It stops at
                // the next pack start code, at the 441 code or at any other prefix.
                while (buffer.bytesLeft() >= 4) {
                    val startCode = PacketUtil.peekInt(buffer.data, buffer.position)
                    if (startCode == 442 || startCode == 441 || startCode ushr 8 != 1) {
                        break
                    }
                    buffer.skipBytes(4)
                    if (buffer.bytesLeft() < 2) {
                        buffer.setPosition(limit)
                        break
                    }
                    val packetLength = buffer.readUnsignedShort()
                    // The declared packet length is clamped to the buffer limit, so a truncated
                    // packet ends the walk at the limit.
                    buffer.setPosition(Math.min(buffer.limit, buffer.position + packetLength))
                }
            }
            // Recorded after every pack, so it holds the end of the last pack parsed in this
            // window.
            lastPackEnd = buffer.position
        }
        // Reaching the end without passing the target returns the last timestamp, if any, for the
        // caller to continue from.
        return if (lastTimestamp != -9223372036854775807L) {
            SearchResult(-2, lastTimestamp, startPosition + lastPackEnd)
        } else {
            SearchResult.NOT_FOUND
        }
    }

    /**
     * Points the scratch buffer at the shared empty array, so it stops referencing the last
     * search's bytes between searches.
     */
    override fun onSeekFinished() {
        val empty = Constants.EMPTY_BYTES
        val buffer = second as ParsableBytes
        buffer.resetData(empty, empty.size)
    }

    /**
     * Each media callback first maps the child's window index and period id to the parent's with
     * resolveEventIds. It drops events whose period the holder does not know and posts the rest to
     * the MediaSourceList's event handler. The trailing int selects the dispatch variant.
     */
    override fun onUpstreamDiscarded(windowIndex: Int, mediaPeriodId: MediaPeriodId?, loadData: LoadData) {
        val eventIds = resolveEventIds(windowIndex, mediaPeriodId)
        if (eventIds != null) {
            ((second as MediaSourceList).eventHandler as HandlerWrapper)
                .post(MediaDataEventDispatch(this, eventIds, loadData, 1))
        }
    }

    /**
     * Same mapping and drop rule as onUpstreamDiscarded, posted with variant 0.
     */
    override fun onDownstreamFormatChanged(windowIndex: Int, mediaPeriodId: MediaPeriodId?, loadData: LoadData) {
        val eventIds = resolveEventIds(windowIndex, mediaPeriodId)
        if (eventIds != null) {
            ((second as MediaSourceList).eventHandler as HandlerWrapper)
                .post(MediaDataEventDispatch(this, eventIds, loadData, 0))
        }
    }

    /**
     * Builds an error from code and message, warns if the persisted write at its path failed, then
     * completes that write by id. Both calls receive the same error value.
     */
    override fun onRequestResult(code: String?, message: String?) {
        val error = Repo.errorFor(code, message)
        val write = first as PendingWrite
        val path = write.path
        val repo = second as Repo
        Repo.warnIfWriteFailed(repo, "Persisted write", path, error)
        Repo.completeWrite(repo, write.writeId, write.path, error)
    }

    /**
     * Delegates to the parser in first. When the stream-key list in second is non-empty, it
     * returns the manifest's copy filtered by those keys; a null or empty list returns the full
     * manifest.
     */
    override fun parse(uri: Uri, input: SourceInputStream): Any {
        val manifest = (first as Parser).parse(uri, input) as FilterableManifest
        val streamKeys = second as List<*>?
        return if (streamKeys != null && streamKeys.isNotEmpty()) {
            manifest.copy(streamKeys) as FilterableManifest
        } else {
            manifest
        }
    }

    /**
     * Builds a new ContextBoundService on every call from the holder's Context and the config
     * currently supplied by the ValueProvider.
     */
    override fun get(): Any {
        val context = (first as ContextHolder).context as Context
        val config = (second as ValueProvider).get()
        return ContextBoundService(context, config as ServiceConfig)
    }

    /**
     * Removes this config generation from the holder's queue when the reply arrives.
     * ConcurrentLinkedQueue.remove takes out only one matching entry. An error is then logged
     * whenever the queue still holds entries.
     */
    override fun reply(message: Any?) {
        val holder = second as ConfigQueueHolder
        val queue = holder.queue as ConcurrentLinkedQueue<*>
        val generation = first as ConfigGeneration
        queue.remove(generation)
        if (!(holder.queue as ConcurrentLinkedQueue<*>).isEmpty()) {
            LogInstrumentation.e(
                "SettingsChannel",
                "The queue becomes empty after removing config generation " + generation.generation.toString()
            )
        }
    }

    /**
     * Appends "name=value" to the list in first, and toString for kind 2 joins these entries in
     * insertion order. Example: addField(3, "id") adds "id=3", and a null value gives "id=null".
     */
    fun addField(value: Any?, name: String) {
        val entry = "$name=$value"
        @Suppress("UNCHECKED_CAST")
        (first as ArrayList<String>).add(entry)
    }

    /**
     * Dials only when the number is non-blank and every character passes
     * PhoneNumberUtils.isDialable, so spaces or dashes reject it. The dialer opens with the number
     * filled in; ACTION_DIAL does not place the call.
     */
    fun executeCallAction(action: Action, campaignId: String) {
        val sdkInstance = second as SdkInstance
        sdkInstance.logger.log { "executeCallAction() : Call Action" }
        if (action !is CallAction) {
            sdkInstance.logger.log { "executeCallAction() : Unsupported action, $campaignId" }
            return
        }
        sdkInstance.logger.log { "executeCallAction() : Call action $action" }
        val number = action.phoneNumber
        if (!number.isBlank() && isDialableNumber(number)) {
            dialPhoneNumber(first as Activity, number)
            return
        }
        sdkInstance.logger.log { "executeCallAction() : Invalid number, $campaignId" }
    }

    /**
     * Wraps a new PlaylistParser in a kind-27 instance whose first is that parser and whose second
     * is this instance's stream-key list, so its parse filters each manifest by those keys.
     */
    override fun createPlaylistParser(
        multivariantPlaylist: MultivariantPlaylist,
        previousMediaPlaylist: MediaPlaylist?
    ): Parser {
        return InAppActionHandler(
            27,
            PlaylistParser(multivariantPlaylist, previousMediaPlaylist),
            second as List<*>,
            false
        )
    }

    /**
     * Same mapping and drop rule as the other load callbacks, posted with variant 2.
     */
    override fun onLoadCanceled(
        windowIndex: Int,
        mediaPeriodId: MediaPeriodId?,
        loadEventInfo: LoadEventInfo,
        loadData: LoadData
    ) {
        val eventIds = resolveEventIds(windowIndex, mediaPeriodId)
        if (eventIds != null) {
            ((second as MediaSourceList).eventHandler as HandlerWrapper)
                .post(LoadEventDispatch(this, eventIds, loadEventInfo, loadData, 2))
        }
    }

    /**
     * Same wrapping as createPlaylistParser, around the parser from the DefaultParserFactory in
     * first.
     */
    override fun createDefaultPlaylistParser(): Parser {
        return InAppActionHandler(
            27,
            (first as DefaultParserFactory).createDefaultPlaylistParser(),
            second as List<*>,
            false
        )
    }

    /**
     * Same mapping and drop rule, posted with variant 0.
     */
    override fun onLoadStarted(
        windowIndex: Int,
        mediaPeriodId: MediaPeriodId?,
        loadEventInfo: LoadEventInfo,
        loadData: LoadData
    ) {
        val eventIds = resolveEventIds(windowIndex, mediaPeriodId)
        if (eventIds != null) {
            ((second as MediaSourceList).eventHandler as HandlerWrapper)
                .post(LoadEventDispatch(this, eventIds, loadEventInfo, loadData, 0))
        }
    }

    /**
     * Reads the rating from the RatingBar and wraps it as {"rating": value}. Each condition's
     * attribute becomes the only filter of an "and" filter set, and every condition that evaluates
     * true runs its actions through executeAction. Conditions are independent, so one rating can
     * fire several of them, in list order.
     */
    fun executeConditionAction(
        view: View,
        action: Action,
        campaignPayload: CampaignPayload
    ) {
        val sdkInstance = second as SdkInstance
        try {
            sdkInstance.logger.log { "executeConditionAction() : Condition action" }
            if (action !is ConditionAction) {
                sdkInstance.logger.log(1) {
                    "executeConditionAction() : Unsupported action, ${campaignPayload.campaignId}"
                }
                return
            }
            sdkInstance.logger.log { "executeConditionAction() : Condition action $action" }
            val ratingView = view.findViewById<View>(action.widgetId + 30000)
            if (ratingView == null) {
                sdkInstance.logger.log(1) {
                    "executeConditionAction() : Rating view not found, ${campaignPayload.campaignId}"
                }
                return
            }
            if (ratingView !is RatingBar) {
                sdkInstance.logger.log(1) {
                    "executeConditionAction() : View is not a rating bar, ${campaignPayload.campaignId}"
                }
                return
            }
            val rating = ratingView.rating
            // The float is widened to double before it goes into the JSON the evaluator reads.
            val json = JSONObject().apply {
                put("rating", rating.toDouble())
            }
            for (item in action.conditions as ArrayList<*>) {
                val condition = item as Condition
                val filter = condition.conditionAttribute
                val filterJson = JSONObject().apply {
                    put("filter_operator", "and")
                    put("filters", JSONArray().apply { put(filter) })
                }
                // A new evaluator is built for each condition against the same rating JSON, so
                // earlier conditions never affect later ones.
                if (ConditionEvaluator(filterJson, json).evaluate()) {
                    for (conditionAction in condition.actions as List<*>) {
                        executeAction(view, conditionAction as Action, campaignPayload)
                    }
                }
            }
        } catch (t: Throwable) {
            sdkInstance.logger.log(1, t) { "executeConditionAction() : Failed" }
        }
    }

    override fun onFailure(t: Throwable) {
        when (kind) {
            // Trigger registration failed. The method clears the registering flag on the worker
            // thread, classifies the error and then re-queues the URI, re-queues it with back-off,
            // or drops it and moves on.
            0 -> {
                val registrar = second as TriggerRegistrar
                registrar.checkOnWorkerThread()
                registrar.registering = false
                val host = registrar.host as MeasurementHost
                // 1: retriable, 2: dropped, 3: retried later with back-off.
                val outcome: Int
                // Errors are classified only with this flag on. With the flag off, or with a null
                // message, the outcome is 2, the back-off path.
                if (host.config.isFlagEnabled(null, Flags.CLASSIFY_TRIGGER_ERRORS)) {
                    val message = t.message
                    registrar.backgroundRestricted = false
                    outcome = if (message != null) {
                        if (t is IllegalStateException || message.contains("garbage collected")
                            || t.javaClass.simpleName == "ServiceUnavailableException"
                        ) {
                            // A retriable error whose message contains "Background" sets
                            // backgroundRestricted; the flag is cleared above before every
                            // classification.
                            if (message.contains("Background")) {
                                registrar.backgroundRestricted = true
                            }
                            1
                        } else if (t is SecurityException && !message.endsWith("READ_DEVICE_CONFIG")) {
                            3
                        } else {
                            2
                        }
                    } else {
                        2
                    }
                } else {
                    outcome = 2
                }
                // choice 0 re-queues the entry, resets the delay and schedules nothing. choice 1
                // re-queues it with back-off. choice 2 logs an error, stores the timestamp, resets
                // the delay and processes the next URI.
                val choice = outcome - 1
                val entry = first as TriggerUriEntry
                if (choice != 0) {
                    if (choice != 1) {
                        if (choice == 2) {
                            val logs = registrar.logs()
                            val appId = EventLogs.safe(host.idProvider().appId())
                            logs.error.log(appId, t, "registerTriggerAsync failed. Dropping URI. App ID, Throwable")
                            // The dropped URI's timestamp is still stored, just as on success,
                            // before the next URI is processed.
                            storeTriggerUriTimestamp()
                            registrar.retryDelaySeconds = 1
                            registrar.processNextUri()
                        }
                    } else {
                        // The entry goes back to the pending list before the delay check, so it is
                        // retained in both sub-branches.
                        registrar.pendingUris().add(entry)
                        // Once the delay exceeds the configured maximum, it resets to 1 and
                        // nothing is scheduled, so the entry waits in the pending list.
                        if (registrar.retryDelaySeconds > (Flags.MAX_TRIGGER_RETRY_DELAY.get(null) as Int)) {
                            registrar.retryDelaySeconds = 1
                            val logs = registrar.logs()
                            val appId = EventLogs.safe(host.idProvider().appId())
                            val error = EventLogs.safe(t.toString())
                            logs.warning.log(
                                appId,
                                error,
                                "registerTriggerAsync failed. May try later. App ID, throwable"
                            )
                        } else {
                            val logs = registrar.logs()
                            val appId = EventLogs.safe(host.idProvider().appId())
                            val delay = EventLogs.safe(registrar.retryDelaySeconds.toString())
                            val error = EventLogs.safe(t.toString())
                            logs.warning.logDetailed(
                                appId,
                                delay,
                                error,
                                "registerTriggerAsync failed. App ID, delay in seconds, throwable"
                            )
                            val delaySeconds = registrar.retryDelaySeconds
                            if (registrar.retryTask == null) {
                                registrar.retryTask = DelayedTask(registrar, host, 1)
                            }
                            // Schedules a retry after the delay in milliseconds, then doubles the
                            // delay. Example: successive failures wait 1, 2, 4 and 8 seconds until
                            // the delay passes the maximum. The DelayedTask is created once and
                            // reused.
                            registrar.retryTask.schedule(delaySeconds * 1000L)
                            registrar.retryDelaySeconds = registrar.retryDelaySeconds shl 1
                        }
                    }
                } else {
                    val logs = registrar.logs()
                    val appId = EventLogs.safe(host.idProvider().appId())
                    val error = EventLogs.safe(t.toString())
                    logs.warning.log(
                        appId,
                        error,
                        "registerTriggerAsync failed with retriable error. Will try later. App ID, throwable"
                    )
                    registrar.retryDelaySeconds = 1
                    registrar.pendingUris().add(entry)
                }
                return
            }

            4 -> {
                // Must run on the main thread. The holder's slot is cleared only when it still
                // refers to the same PendingRequest as first, an identity check, so a newer
                // request stored there is kept.
                Threads.checkMainThread()
                val holder = second as a2_2
                val current = holder.b as PendingRequest?
                if ((first as PendingRequest?) === current) {
                    holder.b = null
                }
                return
            }

            else -> {
                // Completes the ListCompleter with an unmodifiable empty list and cancels the
                // ScheduledFuture in second, interrupting it if it is running.
                val empty = Collections.unmodifiableList(Collections.emptyList<Any>())
                (first as ListCompleter).complete(empty)
                (second as ScheduledFuture<*>).cancel(true)
                return
            }
        }
    }

    override fun onSuccess(result: Any?) {
        when (kind) {
            // Success stores the URI timestamp, resets the back-off delay to 1 and moves on to the
            // next URI.
            0 -> {
                val registrar = second as TriggerRegistrar
                registrar.checkOnWorkerThread()
                registrar.registering = false
                storeTriggerUriTimestamp()
                registrar.retryDelaySeconds = 1
                registrar.processNextUri()
                return
            }
            4 -> return
            else -> {
                // Completes with a copy of the result list, so later changes to the original list
                // do not reach the completer. A non-List result makes the cast throw.
                val items = ArrayList(result as List<*>)
                (first as ListCompleter).complete(items)
                (second as ScheduledFuture<*>).cancel(true)
                return
            }
        }
    }

    /**
     * Builds the database values for a template campaign. _id is written only when id is not -1.
     * The payload is checked by PayloadGuard.checkWrite with the Context in first and the
     * SdkInstance in second before it is stored.
     */
    fun toContentValues(templateCampaignEntity: TemplateCampaignEntity): ContentValues {
        val values = ContentValues()
        val id = templateCampaignEntity.id
        if (id != -1L) {
            values.put("_id", id)
        }
        val context = first as Context
        val sdkInstance = second as SdkInstance
        val payload = templateCampaignEntity.payload
        PayloadGuard.checkWrite(sdkInstance, context, payload)
        values.put("campaign_payload", payload)
        values.put("expiry_time", templateCampaignEntity.expiry)
        values.put("campaign_id", templateCampaignEntity.campaignId)
        return values
    }

    /**
     * Copies non-blank text to the clipboard under the label "coupon code" and shows a short toast
     * only when the message is non-blank; a null message counts as empty.
     */
    fun executeCopyAction(action: Action, campaignId: String) {
        val sdkInstance = second as SdkInstance
        sdkInstance.logger.log { "executeCopyAction() : Copy text action $action, $campaignId" }
        if (action !is CopyAction) {
            sdkInstance.logger.log(1) { "executeCopyAction() : Unsupported action, $campaignId" }
            return
        }
        sdkInstance.logger.log { "executeCopyAction() : Copy action $action" }
        val textToCopy = action.textToCopy
        if (textToCopy.isBlank()) {
            sdkInstance.logger.log(1) { "executeCopyAction() : Empty text, $campaignId" }
            return
        }
        val toastMessage = action.message ?: ""
        val activity = first as Activity
        // The clipboard manager is looked up through CoreUtils.systemService on the Activity in
        // first.
        val clipboardManager = CoreUtils.systemService(activity, "clipboard") as ClipboardManager
        val clip: ClipData = ClipData.newPlainText("coupon code", textToCopy)
        clipboardManager.setPrimaryClip(clip)
        if (toastMessage.isNotBlank()) {
            Toast.makeText(activity, toastMessage, Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Reads the columns by fixed position: 0 is the id, 1 the campaign id, 2 the payload and 3 the
     * expiry, so the query's column order must match. Any failure, including one from
     * PayloadGuard.checkRead, is logged and returns null.
     */
    fun templateCampaignFromCursor(cursor: Cursor): TemplateCampaignEntity? {
        val sdkInstance = second as SdkInstance
        try {
            val id = cursor.getLong(0)
            val campaignId: String = cursor.getString(1)
            val expiry = cursor.getLong(3)
            val context = first as Context
            val payload: String = cursor.getString(2)
            PayloadGuard.checkRead(sdkInstance, context, payload)
            return TemplateCampaignEntity(id, campaignId, expiry, payload)
        } catch (t: Throwable) {
            sdkInstance.logger.log(1, t) { "templateCampaignFromCursor() : Failed to read template campaign" }
            return null
        }
    }

    /**
     * Same mapping and drop rule; the IOException and the canceled flag are forwarded unchanged.
     */
    override fun onLoadError(
        windowIndex: Int,
        mediaPeriodId: MediaPeriodId?,
        loadEventInfo: LoadEventInfo,
        loadData: LoadData,
        error: IOException,
        wasCanceled: Boolean
    ) {
        val eventIds = resolveEventIds(windowIndex, mediaPeriodId)
        if (eventIds != null) {
            ((second as MediaSourceList).eventHandler as HandlerWrapper)
                .post(LoadErrorDispatch(this, eventIds, loadEventInfo, loadData, error, wasCanceled, 1))
        }
    }

    /**
     * Passes custom actions only to the click listener; with no listener registered, the action is
     * dropped silently. onClick is posted to GlobalResources.mainHandler, so it runs after this
     * call returns and its return value is ignored.
     */
    fun executeCustomAction(action: Action, campaignPayload: CampaignPayload) {
        val isCustomAction = action is CustomAction
        val sdkInstance = second as SdkInstance
        if (!isCustomAction) {
            sdkInstance.logger.log(1) {
                "executeCustomAction() : Unsupported custom action, ${campaignPayload.campaignId}"
            }
            return
        }
        val clickActionListener: OnClickActionListener =
            InAppInstances.cacheFor(sdkInstance).clickActionListener ?: return
        val clickData = ClickData(
            CampaignBaseData(
                CampaignData(
                    campaignPayload.campaignId,
                    campaignPayload.campaignName,
                    campaignPayload.campaignContext
                ), CoreUtils.accountMetaFor(sdkInstance)
            ), action
        )
        GlobalResources.mainHandler.post {
            clickActionListener.onClick(clickData)
        }
    }

    /**
     * Kind 2 prints the simple class name of the target in second followed by the collected
     * fields. Example: target class Foo with ["id=3","name=x"] gives Foo{id=3, name=x}. Other
     * kinds use Any.toString.
     */
    override fun toString(): String {
        return when (kind) {
            2 -> {
                val builder = StringBuilder(100)
                builder.append(second!!.javaClass.simpleName)
                builder.append('{')
                val fields = first as ArrayList<*>
                val size = fields.size
                for (i in 0 until size) {
                    builder.append(fields[i] as String)
                    if (i < size - 1) {
                        builder.append(", ")
                    }
                }
                builder.append('}').toString()
            }

            else -> super.toString()
        }
    }

    /**
     * Converts the ApiError with ErrorMaps, stores it under "error" in the shared response map in
     * first and delivers that map to the ResultSink in second.
     */
    fun replyError(error: ApiError) {
        val errorMap = ErrorMaps.fromError(error)
        @Suppress("UNCHECKED_CAST")
        val response = first as HashMap<String, Any?>
        response["error"] = errorMap
        (second as ResultSink).deliver(response)
    }

    /**
     * Loads the bytes lazily with the Callable in second and caches a non-null result in first.
     * With no loader or a null result, an empty array is returned. An exception from call
     * propagates to the caller.
     */
    @Throws(Exception::class)
    fun bytes(): ByteArray {
        if ((first as ByteArray?) == null) {
            val loader = second as Callable<*>?
            if (loader != null) {
                first = loader.call() as ByteArray?
            }
        }
        val data = first as ByteArray?
        return data ?: ByteArray(0)
    }

    /**
     * Same mapping and drop rule as the other load callbacks, posted with variant 1.
     */
    override fun onLoadCompleted(
        windowIndex: Int,
        mediaPeriodId: MediaPeriodId?,
        loadEventInfo: LoadEventInfo,
        loadData: LoadData
    ) {
        val eventIds = resolveEventIds(windowIndex, mediaPeriodId)
        if (eventIds != null) {
            ((second as MediaSourceList).eventHandler as HandlerWrapper)
                .post(LoadEventDispatch(this, eventIds, loadEventInfo, loadData, 1))
        }
    }

    /**
     * Maps a child event to the parent timeline. A null period id passes through, with only the
     * holder's index offset added to the window index. A non-null id is accepted only if some
     * holder period has the same window sequence number; it is then copied with a period uid
     * paired with the holder uid. Otherwise the method returns null. Example: offset 3 and window
     * 2 give window 5.
     */
    fun resolveEventIds(
        windowIndex: Int,
        mediaPeriodId: MediaPeriodId?
    ): android.util.Pair<Int, MediaPeriodId?>? {
        val holder = first as MediaSourceHolder
        var resolvedId: MediaPeriodId? = null
        if (mediaPeriodId != null) {
            var i = 0
            while (i < holder.periodIds.size) {
                if ((holder.periodIds[i] as MediaPeriodId).windowSequenceNumber != mediaPeriodId.windowSequenceNumber) {
                    i++
                    continue
                }
                resolvedId = mediaPeriodId.copyWithPeriodUid(
                    android.util.Pair.create(holder.uid, mediaPeriodId.periodUid)
                )
                break
            }
            if (resolvedId == null) {
                return null
            }
        }
        return android.util.Pair.create(windowIndex + holder.indexOffset, resolvedId)
    }

    /**
     * Takes second before first, unlike the four-argument overload.
     */
    constructor(kind: Int, second: Any?, first: Any?) {
        this.kind = kind
        this.first = first
        this.second = second
    }

    /**
     * The boolean only separates this overload from the three-argument one and is not stored.
     */
    constructor(kind: Int, first: Any?, second: Any?, unused: Boolean) {
        this.kind = kind
        this.first = first
        this.second = second
    }

    /**
     * Kind 17 pairs the MessageBus with a new Dispatcher and runs Bootstrap.ensureInitialized
     * during construction.
     */
    constructor(messageBus: MessageBus) {
        kind = 17
        second = Dispatcher()
        first = messageBus
        Bootstrap.ensureInitialized()
    }

    /**
     * Kind 2 starts an empty field list for addField and keeps the target whose class name
     * toString prints.
     */
    constructor(target: Any?) {
        kind = 2
        second = target
        first = ArrayList<String>()
    }

    /**
     * Kind 6 is the in-app action handler, with the Activity in first and the SdkInstance in
     * second, as the execute methods expect.
     */
    constructor(activity: Activity, sdkInstance: SdkInstance) {
        kind = 6
        first = activity
        second = sdkInstance
    }

    constructor(
        context: Context,
        unencryptedSdkInstance: SdkInstance,
        encryptedSdkInstance: SdkInstance,
        unencryptedDbAdapter: DbAdapter,
        encryptedDbAdapter: DbAdapter
    ) {
        // first pairs the unencrypted instance with the context, and second pairs the encrypted
        // instance with the context.
        kind = 23
        first = a2_2(unencryptedSdkInstance, context)
        second = a2_2(encryptedSdkInstance, context)
    }

    /**
     * Kind 25 logging starts with no tag set, so every tag passes the tag filter.
     */
    constructor(minimumLevel: LogLevel) {
        kind = 25
        first = null
        second = minimumLevel
    }

    constructor() {
        kind = 13
        first = androidx.lifecycle.MutableLiveData<Any?>()
        second = SettableResult()
        // Marks in-progress at once, so the LiveData holds a state from construction while the
        // SettableResult stays unset.
        markState(TrackedOperation.IN_PROGRESS)
    }

    /**
     * The arguments arrive as instance then context but are stored as first = context and second =
     * instance, the layout the row conversion methods cast.
     */
    constructor(sdkInstance: SdkInstance, context: Context) {
        kind = 5
        first = context
        second = sdkInstance
    }

    /**
     * Kind 24 pairs the TimeAdjuster with a scratch buffer that searchForTimestamp fills and
     * onSeekFinished empties.
     */
    constructor(timeAdjuster: TimeAdjuster) {
        kind = 24
        first = timeAdjuster
        second = ParsableBytes()
    }

    /**
     * Kind 21 leaves first null, so the first call to bytes runs the loader.
     */
    constructor(loader: Callable<*>) {
        kind = 21
        second = loader
    }

    companion object {

        /**
         * Uri.encode percent-encodes characters such as '#' and '+' inside the tel: URI, while '*'
         * stays literal. Example: "*123#" becomes tel:*123%23.
         */
        @JvmStatic
        fun dialPhoneNumber(context: Context, phoneNumber: String) {
            val intent = Intent(Intent.ACTION_DIAL)
            intent.data = Uri.parse("tel:" + Uri.encode(phoneNumber))
            context.startActivity(intent)
        }

        /**
         * Blocks until an exclusive lock on generatefid.lock in the app's files directory is held,
         * and returns a kind-1 instance that releaseLock frees. On IOException, Error or
         * OverlappingFileLockException, it logs, releases whatever it acquired and returns null;
         * any other throwable is rethrown.
         */
        @JvmStatic
        fun acquireProcessLock(context: Context): InAppActionHandler? {
            var channel: FileChannel? = null
            var lock: FileLock? = null
            try {
                val file = File(context.filesDir, "generatefid.lock")
                channel = RandomAccessFile(file, "rw").channel
                lock = channel.lock()
                // The lock instance holds the channel in first and the lock in second, matching
                // what releaseLock casts.
                return InAppActionHandler(1, channel, lock, false)
            } catch (t: Throwable) {
                if (t !is IOException && t !is Error && t !is OverlappingFileLockException) {
                    throw t
                }
                LogInstrumentation.e(
                    "CrossProcessLock",
                    "encountered error while creating and acquiring the lock, ignoring",
                    t
                )
                if (lock != null) {
                    try {
                        lock.release()
                    } catch (e: IOException) {
                    }
                }
                if (channel != null) {
                    try {
                        channel.close()
                    } catch (e: IOException) {
                    }
                }
                return null
            }
        }

        /**
         * Copies every bundle entry into a JSON object, logging and skipping any entry whose put
         * throws. It serializes the object and pairs it with the campaign id, meta tag, received
         * time and expiry. A missing MOE_MSG_RECEIVED_TIME reads as 0.
         */
        @JvmStatic
        fun toInboxEntity(campaignPayload: NotificationPayload): InboxEntity {
            val campaignId = campaignPayload.campaignId as String
            val meta = campaignPayload.meta as PayloadMeta
            val bundle = campaignPayload.bundle as Bundle
            val receivedTime = bundle.getLong("MOE_MSG_RECEIVED_TIME")
            val keys = bundle.keySet()
            val json = JSONObject()
            for (key in keys) {
                try {
                    json.put(key, bundle.get(key))
                } catch (t: Throwable) {
                    Logger.print(1, t) { "toInboxEntity() : Failed to convert bundle value" }
                }
            }
            val payloadJson: String = JSONObjectInstrumentation.toString(json)
            val expiry = campaignPayload.expiry
            val tag = meta.tag
            return InboxEntity(campaignId, tag, receivedTime, payloadJson, expiry)
        }

        /**
         * A blank string is rejected, and otherwise every character must pass
         * PhoneNumberUtils.isDialable, so one character such as a space or a dash rejects the
         * whole number.
         */
        @JvmStatic
        fun isDialableNumber(phoneNumber: String): Boolean {
            if (phoneNumber.isBlank()) {
                return false
            }
            for (char in phoneNumber) {
                if (!PhoneNumberUtils.isDialable(char)) {
                    return false
                }
            }
            return true
        }
    }
}
