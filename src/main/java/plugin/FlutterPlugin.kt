package plugin

import android.content.Context
import androidx.camera.core.impl.H_2
import app.account.AccountStatus
import app.bridge2.JsonSerializers
import app.bridge2.campaignToJson
import app.bridge2.clickToJson
import app.bridge2.flushPendingEvents
import app.bridge2.selfHandledToJson
import app.bridge2.trackEvent
import app.core.setAlias
import app.core.trackAttribute
import app.core.trackDateAttribute
import app.core.trackInstallStatus
import app.deviceadd.DeviceAddHandler
import app.event.InAppCallbackEvent
import app.event.PermissionEvent
import app.event.PushClickedEvent
import app.event.TokenEvent
import app.flutter.FlutterResultCallback
import app.flutter.ReferenceInvoker
import app.flutter.SdkInstanceHolder
import app.handlers.InAppManagerProvider
import app.inapp.mapping.InAppPositionMap
import app.inapp.mapping.InstanceRegistry
import app.inapp.mapping.PluginHelperMessages
import app.inapp.mapping.PushEventBus
import app.internal.FirebaseHelperProvider
import app.internal.trackClicked
import app.internal.trackDismissed
import app.internal.trackShown
import app.log.SdkDispatcher
import app.logmessages.BackgroundTask
import app.logmessages.MixedLogSupplier
import app.logmessages.ParserLogHost
import app.message.logs.PushHelper
import app.moengage.tasks.MultiTask
import app.moengage.tasks.TaskRunnable
import app.plugin.AppContext
import app.push.PushEvent
import app.trigger.PluginLogLambda
import app.user.UserManager
import com.moengage.inapp.model.CampaignData
import com.moengage.inapp.model.ClickData
import com.moengage.inapp.model.InAppData
import com.moengage.inapp.model.SelfHandledCampaignData
import com.moengage.inapp.model.enums.InAppPosition
import core.CoreOperations
import core.task.Job
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import local.LocalRepository
import org.json.JSONObject
import properties.Properties
import sdk.ComplianceType
import sdk.core.internal.SdkComponentProvider
import sdk.core.internal.SdkInstanceManager
import sdk.utils.campaignContextFromJson
import sdk.utils.toStringSet
import io.flutter.embedding.engine.plugins.FlutterPlugin as EnginePlugin

/**
 * The messaging SDK's Flutter plugin. Attached, it is PushEventBus's emitter: each event goes to
 * Dart on [CHANNEL] as a call named after its type, with the event's JSON; the events queued on
 * the bus before are sent then, those of an SDK instance once Dart calls initialise. Dart's calls,
 * with a JSON payload carrying the accountMeta and data, reach the SDK's handlers.
 */
class FlutterPlugin : EnginePlugin, SdkInstanceHolder, MethodChannel.MethodCallHandler {
    private lateinit var context: Context

    override fun onAttachedToEngine(binding: EnginePlugin.FlutterPluginBinding) {
        context = binding.applicationContext
        callback = MethodChannel(binding.binaryMessenger, CHANNEL).also { it.setMethodCallHandler(this) }
        flushPendingEvents(this)
    }

    override fun onDetachedFromEngine(binding: EnginePlugin.FlutterPluginBinding) {
        // Events wait on the bus again until an engine attaches a plugin.
        synchronized(PushEventBus.lock) {
            if (PushEventBus.emitter === this) PushEventBus.emitter = null
        }
        callback?.setMethodCallHandler(null)
        callback = null
    }

    override fun emit(event: PushEvent) {
        val payload = when (event) {
            is PushClickedEvent -> JsonSerializers.pushPayloadToJson(event.payload)
            is TokenEvent -> JsonSerializers.tokenEventToJson(event)
            is PermissionEvent -> JsonSerializers.permissionResultToJson(event.result)
            is InAppCallbackEvent -> when (val data = event.data) {
                is ClickData -> clickToJson(data)
                is SelfHandledCampaignData -> selfHandledToJson(data.accountMeta, data)
                else -> (data as InAppData).let {
                    JSONObject().put("accountMeta", JsonSerializers.accountMetaToJson(it.accountMeta))
                        .put("data", campaignToJson(it.campaignData).put("platform", "android"))
                }
            }
            else -> return
        }
        ReferenceInvoker(0, this).invoke(event.eventType.name, payload.toString())
    }

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        val arguments = call.arguments as String?
        val payload = JSONObject(arguments.orEmpty().ifBlank { "{}" })
        val data = payload.optJSONObject("data") ?: JSONObject()
        LOGGED_CALLS.indexOf(call.method).takeIf { it >= 0 }?.let { AppContext.logger().log(message = PluginLogLambda(arguments, 8 + it)) }
        val refusal = EMPTY_PAYLOAD_TEXTS[call.method]?.takeIf { payload.length() == 0 }
            ?: PluginHelperMessages.message27.takeIf { call.method == "updatePushPermissionRequestCount" && data.optInt("count") < 0 }
            ?: PluginHelperMessages.message17.takeIf { call.method == "showNudge" && nudgePosition(data) == null }
        if (refusal != null) {
            AppContext.logger().log(1, message = refusal)
            return result.error(call.method, refusal(), null)
        }
        val appId by lazy { JsonSerializers.accountMetaFromJson(payload).appId }
        val instance by lazy { SdkInstanceManager.getInstance(appId) ?: throw IllegalStateException("No SDK instance for $appId") }
        when (call.method) {
            "deleteUser" -> {
                // The deletion answers the call when it ends.
                instance.pushHandler.execute(H_2(CoreOperations(instance), context, FlutterResultCallback(result, 0), 25))
                return
            }
            "passPushToken" -> FirebaseHelperProvider.getInstance().passPushToken(context, data.getString("token"), appId)
            "passPushPayload" -> data.getJSONObject("payload").let { json ->
                FirebaseHelperProvider.getInstance().passPushPayload(context, json.keys().asSequence().associateWith { json.getString(it) })
            }
            "permissionResponse" -> SdkDispatcher.instance?.handlePushPermissionResult(context, data.getBoolean("isGranted"))
            "requestPushPermission" -> SdkDispatcher.initSelfFlow(context)
            "setUpNotificationChannels" -> SdkDispatcher.refreshSelfFlow(context)
            "updatePushPermissionRequestCount" -> PushHelper(0).updatePushPermissionRequestCount(context, data.getInt("count"))
            "navigateToSettings" -> PushHelper.openNotificationSettings(PushHelper(0), context)
            // Dart listens from now on: the events queued for its SDK instance go to it.
            "initialise" -> InstanceRegistry.getInstance(appId).let { plugin ->
                plugin.isReady = true
                plugin.queue.toList().also { plugin.queue.clear() }.forEach(PushEventBus::emit)
            }
            "trackEvent" -> trackEvent(context, instance, data.getString("eventName"), Properties(6, true).apply {
                data.optJSONObject("eventAttributes")?.let { attributes -> attributes.keys().forEach { addAttribute(attributes.get(it), it) } }
            })
            "setUserAttribute" -> if (data.optString("type") == "timestamp") {
                trackDateAttribute(context, data.getString("name"), data.getString("value"), appId)
            } else {
                trackAttribute(context, data.getString("name"), data.get("value"), appId)
            }
            "setAlias" -> setAlias(context, data.getString("alias"), appId)
            "setAppStatus" -> trackInstallStatus(context, AccountStatus.valueOf(data.getString("appStatus")), appId)
            // A reset is a context set with no contexts: the in-apps tied to a context are removed.
            "setAppContext", "resetAppContext" -> InAppManagerProvider.getController(instance).let { controller ->
                val contexts = data.optJSONArray("contexts").toStringSet()
                instance.logger.log(message = MixedLogSupplier(25, controller, contexts))
                controller.cache.inAppContext = contexts
                instance.taskHandler.execute(TaskRunnable(7, controller))
            }
            "showInApp" -> {
                AppContext.logger().log(message = PluginHelperMessages.message14)
                instance.pushHandler.submit(Job("INAPP_SHOW_GENERAL_TASK", false, BackgroundTask(instance, context, 5)))
            }
            "showNudge" -> instance.taskHandler.execute(
                MultiTask(InAppManagerProvider.getController(instance), context, nudgePosition(data)!!, 15)
            )
            "selfHandledCallback" -> {
                val campaign = CampaignData(data.getString("campaignId"), data.getString("campaignName"), campaignContextFromJson(data.getJSONObject("campaignContext")))
                when (data.getString("type")) {
                    "shown" -> trackShown(context, instance, campaign)
                    "clicked" -> trackClicked(context, instance, campaign, data.opt("widgetId"))
                    else -> trackDismissed(context, instance, campaign)
                }
            }
            // The user's data is cleared (reports too) between the started and completed notices
            // to the instance's session observers; the in-app module drops its state once it completed.
            "logout" -> instance.pushHandler.execute(Runnable {
                UserManager.logoutStarted(instance, false)
                H_2(ParserLogHost(instance), context, ComplianceType.OTHER, 23).run()
                UserManager.logoutCompleted(instance, false)
            })
            // The choice (data.optOut) is stored; an opt-out clears the user's session, as a GDPR
            // clear does (the stored reports stay). The device add then sends the stored choice.
            "optOutTracking" -> data.getBoolean("optOut").let { isOptedOut ->
                instance.pushHandler.execute(Runnable {
                    SdkComponentProvider.getAnalyticsHandler(instance, context).localRepository.storeDataTrackingOptOut(isOptedOut)
                    if (isOptedOut) H_2(ParserLogHost(instance), context, ComplianceType.GDPR, 23).run()
                    (SdkComponentProvider.getCoreController(instance).deviceAddRef.value as DeviceAddHandler).registerGdprOptOut(context)
                })
            }
            "storeFeatureStatus" -> instance.taskHandler.execute(H_2(ParserLogHost(instance), context, LocalRepository.SdkStatus(data.getBoolean("isEnabled")), 24))
            else -> return result.notImplemented()
        }
        result.success(null)
    }

    /** The nudge position Dart names (InAppPositionMap's names; none: any), null for another name. */
    private fun nudgePosition(data: JSONObject) = (InAppPositionMap.positionMap as Map<*, *>)[data.optString("position", "any")] as InAppPosition?

    companion object {
        const val CHANNEL = "moengage_flutter"

        /** The calls whose payload is logged: PluginLogLambda's texts 8 to 24, in this order. */
        private val LOGGED_CALLS = listOf(
            "deleteUser", "initialise", "logout", "optOutTracking", "passPushPayload", "passPushToken", "permissionResponse",
            "resetAppContext", "selfHandledCallback", "setAlias", "setAppContext", "setAppStatus", "setUserAttribute",
            "showNudge", "storeFeatureStatus", "trackEvent", "updatePushPermissionRequestCount"
        )

        /** The calls refused with an empty payload, and the text each logs then. */
        private val EMPTY_PAYLOAD_TEXTS = mapOf(
            "setAppContext" to PluginHelperMessages.message2, "setAppStatus" to PluginHelperMessages.message5,
            "setUserAttribute" to PluginHelperMessages.message9, "showInApp" to PluginHelperMessages.message12,
            "showNudge" to PluginHelperMessages.message16, "storeFeatureStatus" to PluginHelperMessages.message19,
            "trackEvent" to PluginHelperMessages.message22, "updatePushPermissionRequestCount" to PluginHelperMessages.message25
        )

        /** The channel to Dart while the plugin is attached. */
        @JvmStatic
        @Volatile
        var callback: MethodChannel? = null
    }
}
