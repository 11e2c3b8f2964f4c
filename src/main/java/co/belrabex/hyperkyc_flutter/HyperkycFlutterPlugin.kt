package co.belrabex.hyperkyc_flutter

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import app.net.DispatchRunnable
import app.net.MultiCallback
import co.belrabex.hyperkyc.HyperKyc
import co.belrabex.hyperkyc.config.HyperKycConfig
import co.belrabex.hyperkyc.data.network.NetworkRepo
import co.belrabex.hyperkyc.data.network.OffScreenWebView
import co.belrabex.hyperkyc.data.network.fetchRemoteConfig
import co.belrabex.hyperkyc.data.network.prefetchWorkflowConfig
import co.belrabex.hyperkyc.ui.WorkflowLoadingActivity
import co.belrabex.hyperkyc.webCore.ui.HKConfigLoadingActivity
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.embedding.engine.plugins.activity.ActivityAware
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding
import io.flutter.plugin.common.EventChannel
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.common.PluginRegistry
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject

/**
 * The KYC SDK's Flutter plugin: Dart's calls on the hyperKyc channel launch a KYC session
 * ([WorkflowLoadingActivity], or [HKConfigLoadingActivity] for the web core; answered with its
 * result), prefetch a workflow's configs and web core, or make a unique id. A call's config is a
 * map of strings under hyperKycConfig. On the hyperKyc_methods channel Dart adds or removes the
 * listener that sends the session's events to Dart on the hyperKyc_events channel.
 */
class HyperkycFlutterPlugin : FlutterPlugin, ActivityAware, PluginRegistry.ActivityResultListener, EventChannel.StreamHandler {
    private lateinit var context: Context

    private var channel: MethodChannel? = null

    private var methodsChannel: MethodChannel? = null

    private var eventChannel: EventChannel? = null

    /** Where events go to Dart, while Dart listens on hyperKyc_events. */
    private var eventSink: EventChannel.EventSink? = null

    private var activityBinding: ActivityPluginBinding? = null

    /** The launch call waiting for the session's result. */
    private var pendingResult: MethodChannel.Result? = null

    private var transactionId: String? = null

    override fun onAttachedToEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        context = binding.applicationContext
        channel = MethodChannel(binding.binaryMessenger, FLHyperKycConstants.HYPERKYC_CHANNEL_NAME)
            .also { it.setMethodCallHandler(MultiCallback(0, this)) }
        methodsChannel = MethodChannel(binding.binaryMessenger, FLHyperKycConstants.HYPERKYC_METHOD_CHANNEL_NAME)
            .also { it.setMethodCallHandler(MultiCallback(0, this)) }
        eventChannel = EventChannel(binding.binaryMessenger, FLHyperKycConstants.HYPERKYC_EVENT_CHANNEL_NAME)
            .also { it.setStreamHandler(this) }
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        channel?.setMethodCallHandler(null)
        channel = null
        methodsChannel?.setMethodCallHandler(null)
        methodsChannel = null
        eventChannel?.setStreamHandler(null)
        eventChannel = null
    }

    override fun onListen(arguments: Any?, events: EventChannel.EventSink) {
        eventSink = events
    }

    override fun onCancel(arguments: Any?) {
        eventSink = null
    }

    /** Sends a session [event] to Dart: its latest module and its whole JSON; a failed send is reported as an error event. */
    private fun sendEvent(event: JSONObject) {
        val sink = eventSink ?: return
        try {
            sink.success(mapOf(FLHyperKycConstants.LATEST_MODULE to event.optString(FLHyperKycConstants.LATEST_MODULE),
                FLHyperKycConstants.RAW_DATA_JSON_STRING to event.toString()))
        } catch (e: RuntimeException) {
            sink.error(FLHyperKycConstants.EVENT_TRIGGER_FAILED, e.message, null)
        }
    }

    override fun onAttachedToActivity(binding: ActivityPluginBinding) {
        activityBinding = binding
        binding.addActivityResultListener(this)
    }

    override fun onDetachedFromActivity() {
        activityBinding?.removeActivityResultListener(this)
        activityBinding = null
    }

    /** The session's result extras, with its transaction id, answer the launch on the main thread. */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean {
        if (requestCode != FLHyperKycConstants.REQUEST_CODE_HYPERKYC_LAUNCH) return false
        val result = HashMap<String, Any?>()
        result[FLHyperKycConstants.TRANSACTION_ID] = transactionId
        data?.extras?.let { extras -> extras.keySet().forEach { result[it] = extras.get(it) } }
        Handler(Looper.getMainLooper()).post(DispatchRunnable(19, this, result))
        return true
    }

    private fun config(call: MethodCall): Map<*, *> = call.argument<Map<*, *>>(FLHyperKycConstants.HYPERKYCCONFIG).orEmpty()

    private fun launch(activity: Activity, call: MethodCall, result: MethodChannel.Result) {
        val config = config(call)
        val intent = Intent(activity, WorkflowLoadingActivity::class.java)
        config.forEach { (key, value) -> if (value is String) intent.putExtra(key as String, value) }
        transactionId = intent.getStringExtra(WorkflowLoadingActivity.EXTRA_TRANSACTION_ID)
        // The session's whole config, with its app key or access token, goes on to the main screen.
        intent.putExtra(HyperKycConfig.KEY, HyperKycConfig(config["appId"] as? String, config["appKey"] as? String,
            transactionId.orEmpty(), config["accessToken"] as? String, intent.getStringExtra(WorkflowLoadingActivity.EXTRA_LANGUAGE)))
        pendingResult = result
        MainScope().launch {
            // A workflow whose app's remote config uses the web core runs in the web-core page.
            val remoteConfig = runCatching { NetworkRepo.fetchRemoteConfig((config["appId"] as? String).orEmpty(), context.cacheDir) }
            if (remoteConfig.getOrNull()?.useWebCore == true) intent.setClass(activity, HKConfigLoadingActivity::class.java)
            activity.startActivityForResult(intent, FLHyperKycConstants.REQUEST_CODE_HYPERKYC_LAUNCH)
        }
    }

    /** Fetches the app's remote config and the workflow's config; caches the web core when used. */
    private fun prefetch(call: MethodCall, result: MethodChannel.Result) {
        val config = config(call)
        val appId = config[WorkflowLoadingActivity.EXTRA_APP_ID] as String
        val workflowId = config[WorkflowLoadingActivity.EXTRA_WORKFLOW_ID] as String
        MainScope().launch {
            val workflowConfig = withContext(Dispatchers.IO) {
                runCatching { NetworkRepo.fetchRemoteConfig(appId, context.cacheDir) }.getOrNull()
                    ?.takeIf { it.useWebCore }
                    ?.let { withContext(Dispatchers.Main) { OffScreenWebView.getInstance().startWebCoreCaching(context, appId, workflowId, it) } }
                prefetchWorkflowConfig(appId, workflowId, context.cacheDir)
            }
            result.success(workflowConfig != null)
        }
    }

    companion object {
        /** Handles a Dart call on the hyperKyc channel (the channel's MultiCallback hands it here). */
        @JvmStatic
        fun a(plugin: HyperkycFlutterPlugin, call: MethodCall, result: MethodChannel.Result) {
            when (call.method) {
                FLHyperKycConstants.LAUNCH -> {
                    val activity = plugin.activityBinding?.activity
                        ?: return result.error(FLHyperKycConstants.LAUNCH, "No activity to launch from", null)
                    plugin.launch(activity, call, result)
                }
                FLHyperKycConstants.PREFETCH -> plugin.prefetch(call, result)
                FLHyperKycConstants.CREATE_UNIQUE_ID -> result.success(UUID.randomUUID().toString())
                FLHyperKycConstants.ADD_EVENT_LISTENER -> {
                    HyperKyc.eventListener = plugin::sendEvent
                    result.success(null)
                }
                FLHyperKycConstants.REMOVE_ALL_EVENT_LISTENERS -> {
                    HyperKyc.eventListener = null
                    result.success(null)
                }
                else -> result.notImplemented()
            }
        }

        /** Answers the pending launch with the session's [result]. */
        @JvmStatic
        fun handleResult(plugin: HyperkycFlutterPlugin, result: Map<*, *>) {
            plugin.pendingResult?.success(result)
            plugin.pendingResult = null
        }
    }
}
