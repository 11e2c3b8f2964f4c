package plugin

import android.content.Context
import androidx.camera.core.impl.H_2
import app.bridge2.JsonSerializers
import app.bridge2.campaignToJson
import app.bridge2.clickToJson
import app.bridge2.flushPendingEvents
import app.bridge2.selfHandledToJson
import app.event.InAppCallbackEvent
import app.event.PermissionEvent
import app.event.PushClickedEvent
import app.event.TokenEvent
import app.flutter.FlutterResultCallback
import app.flutter.ReferenceInvoker
import app.flutter.SdkInstanceHolder
import app.inapp.mapping.InstanceRegistry
import app.inapp.mapping.PushEventBus
import app.internal.FirebaseHelperProvider
import app.log.SdkDispatcher
import app.message.logs.PushHelper
import app.push.PushEvent
import com.moengage.inapp.model.ClickData
import com.moengage.inapp.model.InAppData
import com.moengage.inapp.model.SelfHandledCampaignData
import core.CoreOperations
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import org.json.JSONObject
import sdk.core.internal.SdkInstanceManager
import io.flutter.embedding.engine.plugins.FlutterPlugin as EnginePlugin

/**
 * The messaging SDK's Flutter plugin. Attached, it is PushEventBus's emitter: each event goes to
 * Dart on [CHANNEL] as a call named after its type, with the event's JSON; the events queued
 * before (on the bus and per SDK instance) are sent then. Dart's calls, with a JSON payload
 * carrying the accountMeta and data, reach the SDK's handlers.
 */
class FlutterPlugin : EnginePlugin, SdkInstanceHolder, MethodChannel.MethodCallHandler {
    private lateinit var context: Context

    override fun onAttachedToEngine(binding: EnginePlugin.FlutterPluginBinding) {
        context = binding.applicationContext
        callback = MethodChannel(binding.binaryMessenger, CHANNEL).also { it.setMethodCallHandler(this) }
        flushPendingEvents(this)
        for (appId in SdkInstanceManager.instances.keys) {
            val instance = InstanceRegistry.getInstance(appId)
            instance.isReady = true
            val queued = instance.queue.toList()
            instance.queue.clear()
            queued.forEach { PushEventBus.emit(it) }
        }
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
        val payload = JSONObject(call.arguments as String? ?: "{}")
        val data = payload.optJSONObject("data") ?: JSONObject()
        when (call.method) {
            "deleteUser" -> {
                val appId = JsonSerializers.accountMetaFromJson(payload).appId
                val instance = SdkInstanceManager.getInstance(appId)
                    ?: return result.error("deleteUser", "No SDK instance for $appId", null)
                // The deletion answers the call when it ends.
                instance.pushHandler.execute(H_2(CoreOperations(instance), context, FlutterResultCallback(result, 0), 25))
                return
            }
            "passPushToken" -> FirebaseHelperProvider.getInstance()
                .passPushToken(context, data.getString("token"), JsonSerializers.accountMetaFromJson(payload).appId)
            "passPushPayload" -> data.getJSONObject("payload").let { json ->
                FirebaseHelperProvider.getInstance().passPushPayload(context, json.keys().asSequence().associateWith { json.getString(it) })
            }
            "permissionResponse" -> SdkDispatcher.instance?.handlePushPermissionResult(context, data.getBoolean("isGranted"))
            "requestPushPermission" -> SdkDispatcher.initSelfFlow(context)
            "setUpNotificationChannels" -> SdkDispatcher.refreshSelfFlow(context)
            "updatePushPermissionRequestCount" -> PushHelper(0).updatePushPermissionRequestCount(context, data.getInt("count"))
            "navigateToSettings" -> PushHelper.openNotificationSettings(PushHelper(0), context)
            else -> return result.notImplemented()
        }
        result.success(null)
    }

    companion object {
        const val CHANNEL = "moengage_flutter"

        /** The channel to Dart while the plugin is attached. */
        @JvmStatic
        @Volatile
        var callback: MethodChannel? = null
    }
}
