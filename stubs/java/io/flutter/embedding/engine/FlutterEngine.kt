// Stand-in for Flutter's embedding (a host program no registry serves): the engine with its plugin
// registry and the activity it is attached to. Plugins are attached and detached as Flutter does;
// no Dart code runs. On creation it sets up the embedding's own channels on its messenger with the
// project's handlers of them, as Flutter's engine does.
package io.flutter.embedding.engine

import android.app.Activity
import android.content.Context
import android.content.Intent
import io.flutter.embedding.engine.dart.DartMessenger
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.embedding.engine.plugins.activity.ActivityAware
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding
import io.flutter.embedding.engine.systemchannels.NavigationChannel
import io.flutter.plugin.common.MethodChannel
import app.bridge.ProxyListener
import app.bridge.TaggedHolder
import app.handlers.MultiPurposeHandler
import app.log.SdkDispatcher
import app.moengage.tasks.MultiTypeHolder
import app.restore.RestorationState
import io.sentry.internal.debugmeta.c_2

class FlutterEngine(context: Context) {
    private val applicationContext: Context = context.applicationContext

    val dartExecutor = DartMessenger()

    /** The navigation channel. */
    @JvmField
    val i = NavigationChannel(dartExecutor)

    /** The key-event channel (it only sends to Dart). */
    val keyEventChannel = TaggedHolder(dartExecutor)

    /** The system channel (it only sends to Dart). */
    val systemChannel = MultiTypeHolder(dartExecutor, 12)

    init {
        MethodChannel(dartExecutor, "flutter/restoration").setMethodCallHandler(ProxyListener(14, RestorationState(false)))
        // No text-processing plugin is attached: the handler holds none.
        MethodChannel(dartExecutor, "flutter/processtext").setMethodCallHandler(TaggedHolder(12, c_2(null, null)))
        MultiTypeHolder(dartExecutor, 0)
        // The keyboard channel.
        ProxyListener(dartExecutor)
        MultiPurposeHandler(dartExecutor)
        SdkDispatcher(dartExecutor)
    }

    val plugins = PluginRegistry()

    val activityControlSurface = ActivityControlSurface()

    private var activityBinding: ActivityPluginBinding? = null

    inner class PluginRegistry {
        private val attached = LinkedHashMap<Class<out FlutterPlugin>, FlutterPlugin>()

        fun add(plugin: FlutterPlugin) {
            if (attached.containsKey(plugin.javaClass)) return
            attached[plugin.javaClass] = plugin
            plugin.onAttachedToEngine(FlutterPlugin.FlutterPluginBinding(applicationContext, dartExecutor))
            activityBinding?.let { (plugin as? ActivityAware)?.onAttachedToActivity(it) }
        }

        fun has(pluginClass: Class<out FlutterPlugin>) = attached.containsKey(pluginClass)

        fun get(pluginClass: Class<out FlutterPlugin>) = attached[pluginClass]

        internal fun activityAware() = attached.values.filterIsInstance<ActivityAware>()

        fun removeAll() {
            activityControlSurface.detachFromActivity()
            attached.values.forEach { it.onDetachedFromEngine(FlutterPlugin.FlutterPluginBinding(applicationContext, dartExecutor)) }
            attached.clear()
        }
    }

    /** Tells the activity-aware plugins of the engine's activity and hands them its results. */
    inner class ActivityControlSurface {
        fun attachToActivity(activity: Activity) {
            val binding = ActivityPluginBinding(activity)
            activityBinding = binding
            plugins.activityAware().forEach { it.onAttachedToActivity(binding) }
        }

        fun detachFromActivity() {
            if (activityBinding == null) return
            activityBinding = null
            plugins.activityAware().forEach { it.onDetachedFromActivity() }
        }

        fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean =
            activityBinding?.onActivityResult(requestCode, resultCode, data) ?: false
    }

    fun destroy() {
        plugins.removeAll()
    }
}
