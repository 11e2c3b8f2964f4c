/*
 * Runs one of many unrelated background jobs from a single Runnable, chosen by taskId, with first,
 * second and third cast to whatever that job expects. The jobs cover push display and token
 * callbacks, in-app campaign selection and display, test in-app sessions, personalization logging,
 * font loading, WebView building, crash-event writing, remote logging, camera surface requests and
 * work completion. Cases 14 and 16 build new instances with ids 13 and 11 and submit them as jobs,
 * so their argument order must match what those cases cast. Several cases take a shared lock
 * before touching shared maps or lists.
 */
package app.moengage.tasks

import analytics.Analytics
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.hardware.camera2.CameraCaptureSession
import android.os.Bundle
import android.util.Log
import android.view.KeyEvent
import android.view.Surface
import android.view.View
import android.widget.RelativeLayout
import androidx.lifecycle.m0_2
import callback.ResultCallback
import camera.CameraSurfaceRequest
import camera.NetworkRequest
import app.campaign.Campaign
import channel.ChannelDispatcher
import com.google.android.gms.internal.measurement.a2_2
import com.moengage.inapp.listeners.OnClickActionListener
import com.moengage.inapp.listeners.SelfHandledAvailableListener
import com.moengage.inapp.model.ClickData
import com.moengage.inapp.model.enums.InAppPosition
import com.moengage.pushbase.listener.TokenAvailableListener
import com.newrelic.agent.android.instrumentation.LogInstrumentation
import config.SettingsParser
import sdk.core.internal.SdkComponentProvider
import crashevent.NonFatalEvent
import crashreport.CrashReportManagerHolder
import inapp2.LogMessages as DraftLogMessage
import emoji.EmojiLoaderCallback
import emoji.FontEmojiLoader
import emoji.FontLoaderHolder
import emoji.FontRequest
import app.trigger.CampaignEvaluator
import future.TaskFuture
import app.inapp.util.HtmlViewEngine
import app.inapp.util.HtmlViewEngineLogs
import app.handlers.ActivityProvider
import inapp.CampaignLogMessage
import app.handlers.CampaignDelivery as CampaignSelector
import inapp.ClickLogMessage
import inapp.ControllerLogMessage
import app.inapp.log.ErrorContext
import app.handlers.InAppController
import app.handlers.InAppController2
import app.handlers.InAppManagerProvider
import app.handlers.InAppUtils
import app.handlers.LogAction
import inapp.SelectedCampaignLogMessage
import inapp.SessionCampaignLogMessage
import app.handlers.TestInAppHandler
import io.flutter.plugins.firebase.crashlytics.FlutterError
import keyboard.PressedKey
import keyevent.BackKeyHandler
import kotlin.jvm.internal.Ref
import app.activity.ActivityLifecycleHandler as LifecycleHelper
import app.listeners.InAppCallback as InAppListener
import app.logging.LogMessageSupplier
import app.logging.Logger2
import app.logging.RemoteLogManager
import app.model.ConfigFailureResult
import app.model.ConfigSuccessResult
import app.model.SdkInstanceContext
import app.inapp.model.CampaignPayload
import app.inapp.model.SelfHandledPayload
import personalization.SdkModule
import plugin.FlutterPlugin
import plugin.PluginLogMessage
import preview.CameraCallback
import provider.Holder
import push.LogDuplicateMessageValidator
import push.PushErrorLogMessage
import app.message.logs.PushInstanceRegistry
import push.PushLogMessage
import app.message.logs.PushProcessorLogMessage
import app.message.logs.PushProcessor
import remotelog.LoggerConfig as RemoteLogSource
import reports.DataPointProvider
import reports.SyncTriggerPoint
import tasks.TaskScheduler
import selfhandled.CampaignListLogMessage
import app.net.LifecycleTask
import session.Payload
import app.inapp.model.enums.EvaluationReason
import state.SessionTerminationMeta
import support.CameraLogger
import support.FontRequestFactory
import app.internal.LoadCallback
import support.SdkConfig
import surfaceview.CameraSurfaceProvider
import core.task.Job
import testinapp.EventTrackingData
import testinapp.TestCampaignData
import testsession.TestInAppSessionLogMessage
import token.PushService
import app.lifecycle.ActivityLifecycleLogMessage
import app.trigger.model.CampaignEvaluationResult as CampaignFailureReason
import app.trigger.model.TriggerPoint
import util.SessionUtils
import util.WorkSpecUtils
import sdk.utils.copyBundle
import sdk.utils.getAppContext
import sdk.utils.getDeviceType
import v4.DraftHelper
import webview.InAppJsInterface
import webview.InAppWebView
import webview.InAppWebViewClient
import work.TaskHelper
import work.TaskWrapper
import workflow.ActionHandler
import worklog.TaskLog
import java.lang.ref.WeakReference
import java.util.concurrent.ExecutionException
import java.util.concurrent.ThreadPoolExecutor

/**
 * A [Runnable] whose work is chosen by [taskId]; the three arguments are interpreted per task.
 */
class MultiTask(
    @JvmField val first: Any?,
    @JvmField val second: Any?,
    @JvmField val third: Any?,
    @JvmField val taskId: Int,
) :
    Runnable {

    /**
     * Every argument is cast without a check, so a wrong type throws ClassCastException, and
     * generic casts such as Set<String> fail only when an element is used. Cases 0–3, 7, 15, 16,
     * 21–23, 25, 27 and 28 catch nothing, so their errors reach whoever runs this Runnable. A
     * return inside a case leaves run() itself.
     */
    override fun run() {
        // Ids 0 to 28 each pick a case. Any other value, including negative ones, falls to the
        // final else branch, which handles a finished scheduled task.
        when (taskId) {
            0 -> {
                val callbackWrapper = first as CaptureSessionCallbackWrapper
                val session = second as CameraCaptureSession
                val surface = third as Surface
                // Passes the wrapper's inner callback, not the wrapper, to the helper, together
                // with the session and surface.
                CaptureSessionCallbackHelper.onSurfacePrepared(callbackWrapper.callback, session, surface)
            }

            // In this case second is the Context and third is the trigger point, which is the
            // reverse of the order syncData takes. SdkConfig.enabled is read when the task runs,
            // not when it is built.
            1 -> {
                (first as DataPointProvider).syncData(
                    third as SyncTriggerPoint,
                    second as Context,
                    SdkConfig.enabled
                )
            }

            2 -> {
                val sdkInstance = first as SdkInstanceContext
                val triggerPoint = third as SyncTriggerPoint
                // Gets the device component for this SDK instance and has it send interaction data
                // for the trigger point held in third.
                SdkComponentProvider.getDeviceComponent(sdkInstance)
                    .sendInteractionData(second as Context, triggerPoint)
            }

            3 -> {
                // The push handler comes from the registry for this SDK instance and receives the
                // notification extras Bundle held in third.
                PushInstanceRegistry.getPushHandler(first as SdkInstanceContext).showNotification(
                    second as Context,
                    third as Bundle
                )
            }

            4 -> {
                val sdkInstance = first as SdkInstanceContext
                val context = second as Context
                val intent = third as Intent
                // Built before the try so that the disabled branch and the catch branch log
                // against the same processor message.
                val logMessages = PushProcessorLogMessage(PushProcessor(), 0)
                try {
                    val isPushManagerEnabled = PushInstanceRegistry.getPushManager(
                        sdkInstance,
                        context
                    ).isEnabled()
                    // The extras are only touched while the push manager is enabled. Otherwise the
                    // disabled state is logged and the intent is left as it is.
                    if (isPushManagerEnabled) {
                        val extras = intent.extras
                        // An intent with no extras is skipped entirely. If there are extras,
                        // copyBundle runs on them and then exactly these five keys are removed
                        // from the intent.
                        if (extras != null) {
                            copyBundle(extras)
                            intent.removeExtra("moe_template_meta")
                            intent.removeExtra("shownOffline")
                            intent.removeExtra("moe_push_source")
                            intent.removeExtra("from_appOpen")
                            intent.removeExtra("moe_cid_attr")
                        }
                    } else {
                        sdkInstance.logger.log(message = PushLogMessage(29, logMessages))
                    }
                } catch (e: Throwable) {
                    // Any failure, including in getPushManager or isEnabled, is logged at level 1
                    // with the throwable and is not rethrown.
                    sdkInstance.logger.log(
                        1,
                        e,
                        message = PushErrorLogMessage(logMessages, 0)
                    )
                }
            }

            5 -> {
                val listeners = first as LinkedHashSet<*>
                val pushToken = second as String
                val notification = third as PushService
                try {
                    // first must hold only TokenAvailableListener instances. A non-matching
                    // element fails its cast inside the inner try, so that one is logged and the
                    // loop moves on.
                    for (element in listeners) {
                        // The per-listener try means one throwing listener does not stop the token
                        // from reaching the rest.
                        try {
                            (element as TokenAvailableListener).onTokenAvailable(
                                a2_2(
                                    pushToken,
                                    notification
                                )
                            )
                        } catch (th: Throwable) {
                            Logger2.print(
                                1,
                                th,
                                message = PushLogMessage.tokenListenerError
                            )
                        }
                    }
                } catch (th: Throwable) {
                    // Catches failures of the iteration itself, outside any single listener call,
                    // and logs them as a notify error.
                    Logger2.print(
                        1,
                        th,
                        message = PushLogMessage.tokenNotifyError
                    )
                }
            }

            6 -> {
                val eventName = first as String
                val bundleArgs = second as String
                try {
                    val listener = FlutterPlugin.callback
                    // If no plugin callback is registered, nothing is sent and nothing is logged.
                    // The event name and argument string go through as given, with a null result
                    // handler.
                    if (listener != null) listener.invokeMethod(
                        eventName,
                        bundleArgs,
                        null
                    )
                } catch (th: Throwable) {
                    // third is only cast and used here, on the error path, to build the plugin log
                    // message.
                    Logger2.print(
                        1,
                        th,
                        message = PluginLogMessage(third as FlutterPlugin, 7)
                    )
                }
            }

            7 -> {
                val sdkModule = first as SdkModule
                val experimentKey = second as String
                val context = third as SettingsParser
                // The holder's value must be non-null, and both the personalization metadata and
                // the configs must have at least one key. Otherwise nothing is logged.
                val components = sdkModule.components
                val crashlytics = (components.holder as Holder).get()
                if ((crashlytics != null) && context.personalizationMetadata.length() >= 1) {
                    if (context.configs.length() >= 1) {
                        val metadata = context.personalizationMetadata.optJSONObject(experimentKey)
                        if (metadata != null) {
                            // optString gives an empty string when the key is missing, and the
                            // isNotEmpty check then drops the event.
                            val choiceId = metadata.optString("choiceId")
                            if (choiceId.isNotEmpty()) {
                                // The map is read and updated under its own lock, so the check and
                                // the put act as one step for callers that also lock this map.
                                synchronized(components.map) {
                                    // Stops a repeat assignment. If key "k" already maps to "c1"
                                    // and the choiceId is "c1" again, run() returns. If it is
                                    // "c2", the map entry is replaced and both events below are
                                    // logged.
                                    if (choiceId == components.map[experimentKey]) return
                                    components.map.put(experimentKey, choiceId)
                                }
                                val bundle = Bundle()
                                bundle.putString("arm_key", experimentKey)
                                bundle.putString("arm_value", context.configs.optString(experimentKey))
                                bundle.putString(
                                    "personalization_id",
                                    metadata.optString("personalizationId")
                                )
                                // An arm index of -1 is written when the metadata has no armIndex.
                                bundle.putInt("arm_index", metadata.optInt("armIndex", -1))
                                bundle.putString("group", metadata.optString("group"))
                                (crashlytics as Analytics).log("fp", "personalization_assignment", bundle)
                                // A second, separate event carries only the choice id, after the
                                // assignment event.
                                val bundle2 = Bundle()
                                bundle2.putString("_fpid", choiceId)
                                crashlytics.log("fp", "_fpc", bundle2)
                            }
                        }
                    }
                }
            }

            8 -> {
                val listener = first as OnClickActionListener
                val data = second as ClickData
                val handler = third as ActionHandler
                // Exceptions from the app's click listener are caught and logged under the
                // handler's SDK instance, so they do not escape this task.
                try {
                    listener.onClick(data)
                } catch (e: Throwable) {
                    (handler.sdkInstance as SdkInstanceContext).logger.log(
                        1,
                        e,
                        message = ClickLogMessage(handler, 1)
                    )
                }
            }

            9 -> {
                val sdkInstance = first as SdkInstanceContext
                val context = second as Context
                val meta = third as SessionTerminationMeta
                // The session handler's own SDK instance is used for every log and lookup below,
                // not the one passed in first.
                val sessionHandler = InAppManagerProvider.getTestInAppSessionHandler(sdkInstance)
                val handlerInstance = sessionHandler.sdkInstance
                try {
                    handlerInstance.logger.log(message = TestInAppSessionLogMessage(sessionHandler, 4))
                    SessionUtils.updateTestInAppMeta(handlerInstance, meta.campaignData)
                    // The terminating flag is raised before events are synced and the session is
                    // cleared. The finally block lowers it whether or not these steps succeed.
                    InAppManagerProvider.getController(handlerInstance).setSessionTerminating(true)
                    sessionHandler.syncTestInAppEvents(context)
                    // Clearing happens after the event sync, so pending test events are sent
                    // before the session data goes.
                    sessionHandler.clearTestInAppSession(context, meta.campaignData)
                    val repository = InAppManagerProvider.getRepository(handlerInstance, context)
                    val controller = InAppManagerProvider.getController(handlerInstance)
                    controller.resetTestInAppState()
                    // Read after the reset, so the log shows whatever test in-app meta is left
                    // once the session is cleared.
                    val testInAppData = repository.getTestInAppMeta()
                    handlerInstance.logger.log(
                        message = SessionCampaignLogMessage(sessionHandler, testInAppData, 1)
                    )
                    controller.syncMeta(context)
                } catch (e: Throwable) {
                    handlerInstance.logger.log(1, e, message = TestInAppSessionLogMessage(sessionHandler, 5))
                } finally {
                    // Always runs: it clears the terminating flag and reports the termination,
                    // even when a step above threw.
                    val controller = InAppManagerProvider.getController(handlerInstance)
                    controller.setSessionTerminating(false)
                    controller.onSessionTerminated(context, meta)
                }
            }

            10 -> {
                val context = first as Context
                val sdkInstance = second as SdkInstanceContext
                val listener = third as SelfHandledAvailableListener
                val selector = CampaignSelector(sdkInstance, context)
                try {
                    sdkInstance.logger.log(message = LogAction(10, selector))
                    val isInAppEnabled = InAppUtils.isInAppEnabled(sdkInstance, context)
                    // When in-app is disabled, the listener is still called, with a null payload
                    // and a null campaign.
                    if (!isInAppEnabled) {
                        InAppUtils.showSelfHandledCampaign(
                            sdkInstance,
                            null,
                            null,
                            listener
                        )
                    } else {
                        // The config is refreshed and the trigger is tracked before any campaign
                        // is chosen.
                        InAppUtils.refreshInAppConfig(sdkInstance, context)
                        val trackingData = EventTrackingData(
                            "SHOW_SELF_HANDLED_TRIGGERED",
                            InAppUtils.getSdkContext(sdkInstance)
                        )
                        sdkInstance.logger.log(message = m0_2(11, trackingData))
                        InAppManagerProvider.getTestInAppEventTracker(sdkInstance).track(trackingData)
                        // Only the first campaign that the selector picks from the self-handled
                        // list is considered.
                        val campaign = selector.selectFirstCampaign(
                            InAppManagerProvider.getInstance(sdkInstance).inAppManager.selfHandledCampaigns as List<Campaign>
                        )
                        if (campaign == null) {
                            InAppUtils.showSelfHandledCampaign(
                                sdkInstance,
                                null,
                                null,
                                listener
                            )
                        } else {
                            sdkInstance.logger.log(message = CampaignLogMessage(selector, campaign, 2))
                            val payload = selector.fetchCampaignPayload(campaign, null)
                            // If no payload can be fetched, the listener gets the campaign with a
                            // null payload. A campaign with a valid timer goes through the
                            // controller's show. Otherwise the payload is handed straight to the
                            // listener.
                            if (payload == null) {
                                sdkInstance.logger.log(1, message = LogAction(11, selector))
                                InAppUtils.showSelfHandledCampaign(
                                    sdkInstance,
                                    null,
                                    campaign,
                                    listener
                                )
                            } else if (InAppUtils.hasValidTimer(campaign)) {
                                sdkInstance.logger.log(message = LogAction(12, selector))
                                InAppManagerProvider.getController(sdkInstance).show(
                                    context,
                                    campaign,
                                    payload,
                                    listener
                                )
                            } else {
                                InAppUtils.showSelfHandledCampaign(
                                    sdkInstance,
                                    (payload as SelfHandledPayload),
                                    campaign,
                                    listener
                                )
                            }
                        }
                    }
                } catch (e: Throwable) {
                    // On a failure the error is only logged; the listener is not called in this
                    // branch.
                    sdkInstance.logger.log(
                        1,
                        e,
                        message = LogAction(13, selector)
                    )
                }
            }

            11 -> {
                val context = first as Context
                val sdkInstance = second as SdkInstanceContext
                val campaignId = third as String
                val helper = DraftHelper(sdkInstance, context, campaignId)
                try {
                    val inAppManager = InAppManagerProvider.getRepository(sdkInstance, context)
                    sdkInstance.logger.log(message = DraftLogMessage(19, helper))
                    // If the module is not ready, nothing happens after the opening log line.
                    if (InAppUtils.isReadyForInApp(sdkInstance, context)) {
                        // A blank id, for example "  ", is logged and no lookup is made.
                        val isBlank = campaignId.isBlank()
                        if (isBlank) {
                            sdkInstance.logger.log(message = DraftLogMessage(20, helper))
                        } else {
                            io.sentry.G0_2(sdkInstance, context).d(setOf(campaignId))
                            // The test campaign is looked up by id for this device type. A null
                            // result, a failure result and a success result each take their own
                            // branch below.
                            val configResult = inAppManager.getCampaignForTest(
                                campaignId,
                                getDeviceType(context)
                            )
                            if (configResult == null) {
                                DraftHelper.log(
                                    "Something went wrong. Could not show in-app.\n Try again or Contact MoEngage Support. Draft-id: $campaignId"
                                )
                            } else {
                                // On failure, the result's data is cast to String and shown with
                                // the draft id appended. On success, the payload is shown through
                                // the helper.
                                if (configResult is ConfigFailureResult) {
                                    DraftHelper.log(
                                        (configResult.data as String) + " Draft-Id: " + campaignId
                                    )
                                } else if (configResult is ConfigSuccessResult) {
                                    helper.show(configResult.data as CampaignPayload)
                                }
                                // Logged only once a non-null result has been handled; not after a
                                // blank id or the generic error message.
                                sdkInstance.logger.log(message = DraftLogMessage(21, helper))
                            }
                        }
                    }
                } catch (e: Throwable) {
                    sdkInstance.logger.log(1, e, message = DraftLogMessage(22, helper))
                }
            }

            12 -> {
                val context = first as Context
                val sdkInstance = second as SdkInstanceContext
                val inAppPosition = third as InAppPosition
                val dispatcher = CampaignSelector(sdkInstance, context)
                // These two are filled in only after the position is reserved under the lock, so
                // the catch block can release that reservation if a later step throws.
                var campaignIdHolder: String? = null
                var positionHolder: InAppPosition? = null
                try {
                    sdkInstance.logger.log(message = LogAction(21, dispatcher))
                    val isInAppEnabled = InAppUtils.isInAppEnabled(sdkInstance, context)
                    if (!isInAppEnabled) return
                    InAppUtils.refreshInAppConfig(sdkInstance, context)
                    val instanceFor = InAppManagerProvider.getCache(sdkInstance)
                    // A given position reads its own list, which may be null. ANY merges every
                    // non-empty list. For example, with TOP=[a] and BOTTOM=[] it yields [a].
                    val campaigns = if (inAppPosition != InAppPosition.ANY) {
                        instanceFor.pendingCampaigns[inAppPosition]
                    } else {
                        instanceFor.pendingCampaigns
                            .filterValues { it.isNotEmpty() }
                            .values.flatten()
                    }
                    if (campaigns.isNullOrEmpty()) {
                        dispatcher.sdkInstance.logger.log(message = LogAction(22, dispatcher))
                    } else {
                        // Shared with the log message, which reads the selected campaign.
                        val selected = Ref.ObjectRef<Campaign>()
                        val activityName = ActivityProvider.getCurrentActivityName()
                        // Filtering, choosing, recording the shown id and marking the position all
                        // happen under one lock, so two runs cannot both claim the same position.
                        // A return inside releases the lock.
                        synchronized(ActivityProvider.lock) {
                            dispatcher.sdkInstance.logger.log(message = LogAction(23, dispatcher))
                            val eligibleCampaigns = ArrayList<Campaign>()
                            for (campaign in campaigns) {
                                val canShow = dispatcher.canShowInApp(campaign, InAppManagerProvider.getInstance(sdkInstance).inAppManager, activityName)
                                if (canShow) {
                                    eligibleCampaigns.add(campaign)
                                }
                            }
                            // If no campaign can be shown in the current activity, the task ends
                            // here.
                            if (eligibleCampaigns.isEmpty()) {
                                dispatcher.sdkInstance.logger.log(message = LogAction(24, dispatcher))
                                return
                            }
                            // A null selection or a campaign with no position ends the task before
                            // anything is recorded.
                            val valid: Campaign =
                                dispatcher.selectFirstCampaign(eligibleCampaigns) ?: return
                            selected.element = valid
                            val meta = valid.campaignMeta
                            val campaignPosition = meta.position ?: return
                            positionHolder = campaignPosition
                            campaignIdHolder = meta.campaignId
                            // The id is recorded as shown before the payload is fetched. It is
                            // removed again below if the fetch returns null.
                            instanceFor.shownCampaignIds.add(meta.campaignId)
                            ActivityProvider.markPositionCampaign(
                                selected.element.campaignMeta.position,
                                activityName
                            )
                            dispatcher.sdkInstance.logger.log(message = LogAction(25, dispatcher))
                        }
                        dispatcher.sdkInstance.logger.log(
                            message = SelectedCampaignLogMessage(dispatcher, selected)
                        )
                        val fetchCampaignPayload: CampaignPayload? =
                            dispatcher.fetchCampaignPayload(selected.element, null)
                        if (fetchCampaignPayload == null) {
                            // Undoes the shown-id entry added under the lock when there is no
                            // payload to display.
                            instanceFor.shownCampaignIds.remove(selected.element.campaignMeta.campaignId)
                        } else {
                            // The controller is prepared before either show path runs.
                            InAppManagerProvider.getController(dispatcher.sdkInstance)
                                .prepareForDisplay(dispatcher.context)
                            // A campaign with a valid timer goes through the controller. Otherwise
                            // the dispatcher's view handler shows it directly.
                            if (InAppUtils.hasValidTimer(selected.element)) {
                                InAppManagerProvider.getController(dispatcher.sdkInstance).show(
                                    dispatcher.context,
                                    selected.element,
                                    fetchCampaignPayload,
                                    null
                                )
                            } else {
                                dispatcher.controller.viewHandler.show(
                                    dispatcher.context,
                                    selected.element,
                                    fetchCampaignPayload
                                )
                            }
                        }
                    }
                } catch (e: Throwable) {
                    dispatcher.sdkInstance.logger.log(1, e, message = LogAction(26, dispatcher))
                    // The reservation is cleared only when both the position and the campaign id
                    // were recorded. A failure before that point clears nothing.
                    positionHolder?.let { pos: InAppPosition ->
                        campaignIdHolder?.let { id: String ->
                            InAppUtils.clearPositionCampaign(dispatcher.sdkInstance, pos, id)
                        }
                    }
                }
            }

            13 -> {
                val context = first as Context
                val sdkInstance = second as SdkInstanceContext
                val listener = third as InAppListener
                val callback = CampaignSelector(sdkInstance, context)
                try {
                    sdkInstance.logger.log(message = LogAction(14, callback))
                    val isInAppEnabled = InAppUtils.isInAppEnabled(sdkInstance, context)
                    if (!isInAppEnabled) {
                        // Disabled in-app, or an empty filtered list below, still calls back, with
                        // an empty list and no source list.
                        InAppUtils.processSelfHandledCampaigns(sdkInstance, emptyList(), null, listener)
                    } else {
                        InAppUtils.refreshInAppConfig(sdkInstance, context)
                        val filteredCampaigns = callback.filterCampaigns(
                            InAppManagerProvider.getInstance(sdkInstance).inAppManager.selfHandledCampaigns as List<Campaign>
                        )
                        if (filteredCampaigns.isEmpty()) {
                            InAppUtils.processSelfHandledCampaigns(sdkInstance, emptyList(), null, listener)
                        } else {
                            sdkInstance.logger.log(
                                message = CampaignListLogMessage(callback, filteredCampaigns)
                            )
                            // The evaluated campaigns are passed on together with the filtered
                            // list they came from.
                            val evaluationResult = callback.fetchCampaigns(filteredCampaigns)
                            InAppUtils.processSelfHandledCampaigns(
                                sdkInstance, evaluationResult.campaigns, filteredCampaigns,
                                listener
                            )
                        }
                    }
                } catch (e: Throwable) {
                    sdkInstance.logger.log(1, e, message = LogAction(15, callback))
                }
            }

            14 -> {
                val context = first as Context
                val resolver = second as InAppController
                val listener = third as InAppListener
                try {
                    val isReady =
                        InAppManagerProvider.getRepository(resolver.sdkInstance, context)
                            .isModuleEnabled()
                    val sdkInstance = resolver.sdkInstance
                    // A disabled module answers the listener at once with an empty list.
                    if (!isReady) {
                        sdkInstance.logger.log(message = ControllerLogMessage(resolver, 10))
                        InAppUtils.processSelfHandledCampaigns(sdkInstance, emptyList(), null, listener)
                        return
                    }
                    val isRegistered = resolver.isRegistered
                    // Four states. Disabled gets an empty result. Registered and not pending gets
                    // an empty result. Not registered parks the listener. Registered and pending
                    // submits case 13. For example, isRegistered=true with isPending=true passes
                    // both checks and reaches the submit.
                    if (isRegistered && !(resolver.isPending)) {
                        sdkInstance.logger.log(message = ControllerLogMessage(resolver, 11))
                        InAppUtils.processSelfHandledCampaigns(sdkInstance, emptyList(), null, listener)
                        return
                    }
                    if (!(isRegistered)) {
                        sdkInstance.logger.log(message = ControllerLogMessage(resolver, 12))
                        // Only one listener can wait. Any earlier waiting listener is answered
                        // with an empty list before it is replaced.
                        val ref =
                            InAppManagerProvider.getCache(sdkInstance).pendingSelfHandledListener.get()
                        if ((ref != null)) {
                            InAppUtils.processSelfHandledCampaigns(sdkInstance, emptyList(), null, ref)
                        }
                        // The pending flag is set and the new listener is kept through a
                        // WeakReference, so it can be collected if nothing else holds it.
                        resolver.isPending = true
                        val instanceFor =
                            InAppManagerProvider.getCache(sdkInstance)
                        instanceFor.pendingSelfHandledListener = WeakReference(listener)
                        sdkInstance.logger.log(message = ControllerLogMessage(resolver, 13))
                        return
                    }
                    // Runs case 13 as a job with the application context, in the argument order
                    // that case casts: Context, SDK instance, listener.
                    sdkInstance.pushHandler.submit(
                        Job(
                            "INAPP_GET_SELF_HANDLED_CAMPAIGNS_TASK",
                            true,
                            MultiTask(
                                getAppContext(context),
                                sdkInstance,
                                listener,
                                13,
                            ),
                        ),
                    )
                } catch (e: Throwable) {
                    // On any failure the listener still gets an empty result, so it is not left
                    // waiting.
                    resolver.sdkInstance.logger.log(message = ControllerLogMessage(resolver, 14))
                    InAppUtils.processSelfHandledCampaigns(resolver.sdkInstance, emptyList(), null, listener)
                }
            }

            15 -> {
                val controller = first as InAppController
                val position = third as InAppPosition
                // Shows the campaign for this position using the context held in second.
                controller.showCampaignAtPosition(second as Context, position)
            }

            16 -> {
                val context = first as Context
                val inAppHandler = second as TestInAppHandler
                val args = third as TestCampaignData
                val sdkInstance = inAppHandler.sdkInstance
                val campaignId = args.campaignId
                // Passes the work to case 11 as a job. The order context, SDK instance, campaign
                // id matches that case's first, second and third.
                sdkInstance.pushHandler.submit(
                    Job(
                        "INAPP_SHOW_TEST_INAPP_TASK",
                        true,
                        MultiTask(context, sdkInstance, campaignId, 11),
                    ),
                )
            }

            17 -> {
                val reason = first as CampaignFailureReason
                val resolver = second as InAppController2
                val sdkInstance = resolver.sdkInstance
                val campaignIds = third as Set<*>
                try {
                    // Only an expired secondary path does anything. Every other reason is just
                    // logged.
                    when (reason) {
                        CampaignFailureReason.SECONDARY_PATH_TIME_EXPIRED -> {
                            InAppManagerProvider.getController(sdkInstance).cancelCampaigns(
                                resolver.getCampaignsByIds(campaignIds as Set<String>),
                                EvaluationReason.TRIGGERED_CONDITION_SECONDARY_PATH_EXPIRED
                            )
                            // Stats are flushed after the cancel, so the cancellation reason is
                            // included in what is flushed.
                            InAppManagerProvider.getDeliveryLogger(sdkInstance).flushStats(resolver.context)
                        }

                        else -> {
                            sdkInstance.logger.log(message = LogAction(4, resolver))
                        }
                    }
                } catch (e: Throwable) {
                    sdkInstance.logger.log(1, e, message = LogAction(5, resolver))
                }
            }

            18 -> {
                val loader = first as FontLoaderHolder
                val currentOperation = second as LoadCallback
                val e = third as ThreadPoolExecutor
                try {
                    val fontRequest: FontRequest? = FontRequestFactory.getFontRequest(loader.context)
                    // A missing font request is thrown on purpose so that the same catch path
                    // reports the failure and shuts the executor down.
                    if (fontRequest == null) {
                        throw RuntimeException("EmojiCompat font provider not available on this device.")
                    }
                    val emojiLoader = fontRequest.emojiLoader as FontEmojiLoader
                    // The executor is set under the loader's lock before load starts, so the
                    // loader has it before any callback runs.
                    synchronized(emojiLoader.lock) {
                        emojiLoader.executor = e
                    }
                    fontRequest.emojiLoader.load(EmojiLoaderCallback(currentOperation, e))
                } catch (throwable: Throwable) {
                    // The callback is told about the failure first, then the executor is shut
                    // down.
                    currentOperation.onFailed(throwable)
                    e.shutdown()
                }
            }

            19 -> {
                val lifecycleHelper = first as LifecycleHelper
                val event = third as Activity
                val inAppValueCallback = second as Context
                val sdkInstance = lifecycleHelper.sdkInstance as SdkInstanceContext
                try {
                    sdkInstance.logger.log(message = ActivityLifecycleLogMessage(lifecycleHelper, 5))
                    lifecycleHelper.processActivityStart(event)

                    // App open is scheduled at most once per helper. The flag is set before
                    // scheduling, so later activity starts return here.
                    if (lifecycleHelper.appOpenTracked) return
                    lifecycleHelper.appOpenTracked = true
                    TaskScheduler.schedule(
                        inAppValueCallback,
                        sdkInstance,
                        SyncTriggerPoint.APP_OPEN
                    )
                } catch (e: Throwable) {
                    sdkInstance.logger.log(1, e, message = ActivityLifecycleLogMessage(lifecycleHelper, 6))
                }
            }

            20 -> {
                val htmlViewEngine = first as HtmlViewEngine
                val htmlParent = second as String
                val webView = third as RelativeLayout

                val inAppValueCallback = htmlViewEngine.payload
                val sdkInstance = htmlViewEngine.sdkInstance

                try {
                    sdkInstance.logger.log(message = HtmlViewEngineLogs(htmlViewEngine, 8))

                    val currentActivity = ActivityProvider.currentActivity()

                    // The WebView is created on the current activity, and the same activity is
                    // passed to the JS interface.
                    val newWebView = InAppWebView(currentActivity)
                    newWebView.id = View.generateViewId()

                    val webSettings = newWebView.settings

                    webSettings.apply {
                        // Scripts and DOM storage are on so that the HTML payload can run. Wide
                        // viewport and overview mode fit the page to the view, and zoom controls
                        // are hidden.
                        javaScriptEnabled = true
                        useWideViewPort = true
                        loadWithOverviewMode = true
                        displayZoomControls = false
                        domStorageEnabled = true
                        allowFileAccess = true
                    }

                    val webViewConstraint = RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.MATCH_PARENT
                    )

                    // The client and the JS bridge both get the payload. The bridge is exposed to
                    // page scripts under the name "moengageInternal".
                    newWebView.webViewClient = InAppWebViewClient(inAppValueCallback)
                    newWebView.addJavascriptInterface(
                        InAppJsInterface(
                            ActivityProvider.currentActivity(),
                            inAppValueCallback,
                            htmlViewEngine.container,
                            sdkInstance
                        ),
                        "moengageInternal"
                    )
                    newWebView.loadDataWithBaseURL(
                        "file://$htmlParent/",
                        inAppValueCallback.html,
                        "text/html",
                        "utf-8",
                        null
                    )
                    newWebView.layoutParams = webViewConstraint
                    // The background is transparent so only the HTML content shows over the
                    // activity, and the view fills the parent layout.
                    newWebView.setBackgroundColor(Color.TRANSPARENT)
                    webView.addView(newWebView)
                } catch (t: Throwable) {
                    // A failure is logged, passed to the error handler with the payload, and
                    // recorded in the cache's hasHtmlError flag.
                    Logger2.print(1, t, message = HtmlViewEngineLogs(htmlViewEngine, 9))
                    ErrorContext.handle(t, inAppValueCallback, sdkInstance)
                    InAppManagerProvider.getCache(sdkInstance).hasHtmlError = true
                }
            }

            21 -> {
                val backKeyHandler = first as BackKeyHandler
                val pressedKey = second as PressedKey
                val keyEvent = third as KeyEvent
                // Forwards the key with false as the first argument, along with the physical and
                // logical key values and the event's time.
                backKeyHandler.dispatch(
                    false,
                    pressedKey.physicalKey,
                    pressedKey.logicalKey,
                    keyEvent.eventTime
                )
            }

            22 -> {
                val crashlyticsCore = (first as CrashReportManagerHolder).controller
                // The thread is captured when the task runs, and it is the thread passed to the
                // writer.
                val throwingThread = Thread.currentThread()
                val timestampMillis = System.currentTimeMillis()
                val exceptionHandler = crashlyticsCore.crashHandler
                // The event is written only when there is no crash handler or it is not open.
                if (exceptionHandler == null || !exceptionHandler.isOpen.get()) {
                    // Integer division drops the milliseconds. For example, 1_700_000_123_456 ms
                    // becomes 1_700_000_123 s.
                    val timestampSeconds = timestampMillis / 1000
                    val sessionId = crashlyticsCore.getSessionId()
                    // Without an open session the event is dropped and only a warning is logged.
                    if (sessionId == null) {
                        LogInstrumentation.w("FirebaseCrashlytics", "Tried to write a non-fatal exception while no session was open.", null as Throwable?)
                    } else {
                        val nonFatalEvent = NonFatalEvent(sessionId, third as Map<*, *>, timestampSeconds)
                        val reportWriter = crashlyticsCore.writer
                        val sb = StringBuilder("Persisting non-fatal event for session ").append(sessionId)
                        // 2 is Log.VERBOSE, so this message is built into the log only when
                        // verbose logging is on for the tag.
                        if (Log.isLoggable("FirebaseCrashlytics", 2)) {
                            LogInstrumentation.v("FirebaseCrashlytics", sb.toString(), null as Throwable?)
                        }
                        // The error in second and the event built from the map in third are
                        // written with the "error" type and false as the last flag.
                        reportWriter.writeNonFatal(second as FlutterError, throwingThread, "error", nonFatalEvent, false)
                    }
                }
            }

            23 -> {
                // Runs exactly one of the two runnables on the current thread, chosen by isReady
                // at that moment.
                if ((first as LifecycleTask).isReady) {
                    (second as Runnable).run()
                } else {
                    (third as Runnable).run()
                }
            }

            24 -> {
                val request = second as NetworkRequest
                val responseListener = third as ResultCallback
                val lifecycleTask = first as LifecycleTask
                try {
                    lifecycleTask.client.send(request)
                    // Success is reported with a null result only after send returns normally.
                    responseListener.onSuccess(null)
                } catch (exception: RuntimeException) {
                    // Only RuntimeException is sent to onError. Other Throwables leave run().
                    responseListener.onError(exception)
                }
            }

            25 -> {
                (first as ChannelDispatcher).dispatch(
                    second as Payload,
                    third as Map.Entry<*, *>
                )
            }

            26 -> {
                val sdkInstance = first as SdkInstanceContext
                val remoteLogSource = second as RemoteLogSource
                val remoteLogProvider = third as Context
                try {
                    // The whole setup runs under the manager's lock, so two sources cannot
                    // configure logging for the same instance at once.
                    synchronized(RemoteLogManager.lock) {
                        sdkInstance.logger.log(message = LogDuplicateMessageValidator(19, remoteLogSource))
                        when (remoteLogSource) {
                            RemoteLogSource.SDK_DEBUGGER -> {
                                RemoteLogManager.updateLogConfig(sdkInstance, remoteLogProvider)
                            }

                            RemoteLogSource.REMOTE_CONFIG -> {
                                val remoteConfig = RemoteLogManager
                                sdkInstance.logger.log(message = LogMessageSupplier.setupRemoteConfigLog)
                                val logConfig = sdkInstance.config.logConfig
                                // Logging is enabled only when the config allows it and the
                                // instance is not yet registered, which keeps a second run from
                                // enabling it twice. The remote config sync happens in that same
                                // case.
                                if (logConfig.enabled && RemoteLogManager.registeredInstances.get(sdkInstance) == null) {
                                    remoteConfig.enableLogging(sdkInstance, remoteLogProvider)
                                    val component = SdkComponentProvider.getAnalyticsHandler(sdkInstance, remoteLogProvider)
                                    component.syncRemoteConfig()
                                }
                            }

                            else -> {}
                        }
                    }
                } catch (e: Throwable) {
                    sdkInstance.logger.log(1, e, message = LogMessageSupplier.setupLoggerLog)
                }
            }

            27 -> {
                val requestCallback = (first as CameraSurfaceProvider).holder
                // Any previous request is cancelled before the new one is looked at.
                requestCallback.cancelPreviousRequest()
                val isReady = requestCallback.isReady
                val surfaceRequest = second as CameraSurfaceRequest
                // If the holder is ready, the flag is cleared, and the new request is cancelled
                // and completed with null instead of being stored.
                if (isReady) {
                    requestCallback.isReady = false
                    surfaceRequest.onCancel()
                    surfaceRequest.completer.set(null)
                } else {
                    // The request, callback and size are stored, and pending is cleared.
                    requestCallback.request = surfaceRequest
                    requestCallback.callback = third as CameraCallback
                    val size = surfaceRequest.size
                    requestCallback.size = size
                    requestCallback.pending = false
                    // If there is no surface yet, the holder is given a fixed size so that the new
                    // surface is created at the request's width and height.
                    if (!requestCallback.hasSurface()) {
                        CameraLogger.debug("SurfaceViewImpl", "Wait for new Surface creation.")
                        requestCallback.owner.surfaceView.holder.setFixedSize(size.width, size.height)
                    }
                }
            }

            28 -> {
                (first as CampaignEvaluator).processCampaignTrigger(
                    second as String,
                    third as TriggerPoint
                )
            }

            else -> {
                val taskHelper = first as TaskHelper
                val taskFuture = second as TaskFuture
                val taskInfo = third as TaskWrapper
                // Starts as true, so if get throws InterruptedException or ExecutionException the
                // task is reported as needing a reschedule.
                var shouldReschedule = true
                try {
                    // Blocks until the future finishes, and reads its value as Boolean.
                    shouldReschedule = taskFuture.get() as Boolean
                } catch (e: InterruptedException) {
                } catch (e: ExecutionException) {
                }
                // Removing the task, logging and notifying listeners all happen under the helper's
                // lock, in that order.
                synchronized(taskHelper.lock) {
                    val taskInfo2 = WorkSpecUtils.generationalId(taskInfo.spec)
                    val identifier = taskInfo2.identifier
                    // Removes the entry only if it is this exact wrapper, so a different wrapper
                    // now stored under the same identifier stays in place.
                    if (taskHelper.getTask(identifier) === taskInfo) {
                        taskHelper.removeTask(identifier)
                    }
                    TaskLog.instance().log(
                        TaskHelper.TAG,
                        TaskHelper::class.java.simpleName + " " + identifier + " executed; reschedule = " + shouldReschedule
                    )
                    // Each listener gets the generational id and the reschedule flag, while the
                    // lock is still held.
                    for (taskExecutionListener in taskHelper.listeners) {
                        taskExecutionListener.onExecuted(taskInfo2, shouldReschedule)
                    }
                }
            }
        }
    }
}
