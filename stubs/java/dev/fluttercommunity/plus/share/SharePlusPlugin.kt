// Stand-in for share_plus's plugin class (a Flutter plugin, not served by Maven Central): sets the
// project's share call handler (io.sentry.internal.debugmeta.c_2 with the result listener and the
// share helper) on the share channel, and hands the listener the activity's results.
package dev.fluttercommunity.plus.share

import app.share.SharePlusResultListener
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.embedding.engine.plugins.activity.ActivityAware
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding
import io.flutter.plugin.common.MethodChannel
import io.sentry.internal.debugmeta.c_2

class SharePlusPlugin : FlutterPlugin, ActivityAware {
    private var channel: MethodChannel? = null

    private val manager = SharePlusResultListener()

    private lateinit var share: B3.a_2

    private var activityBinding: ActivityPluginBinding? = null

    override fun onAttachedToEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        share = B3.a_2(binding.applicationContext)
        channel = MethodChannel(binding.binaryMessenger, "dev.fluttercommunity.plus/share")
            .also { it.setMethodCallHandler(c_2(manager, share)) }
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        channel?.setMethodCallHandler(null)
        channel = null
    }

    override fun onAttachedToActivity(binding: ActivityPluginBinding) {
        activityBinding = binding
        binding.addActivityResultListener(manager)
        share.activity = binding.activity
    }

    override fun onDetachedFromActivity() {
        activityBinding?.removeActivityResultListener(manager)
        activityBinding = null
        share.activity = null
    }
}
