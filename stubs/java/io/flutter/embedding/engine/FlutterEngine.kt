// Stand-in for Flutter's embedding (a host program no registry serves): the engine with its plugin
// registry. Plugins are attached and detached as Flutter does; no Dart code runs.
package io.flutter.embedding.engine

import android.content.Context
import io.flutter.embedding.engine.dart.DartMessenger
import io.flutter.embedding.engine.plugins.FlutterPlugin

class FlutterEngine(context: Context) {
    private val applicationContext: Context = context.applicationContext

    val dartExecutor = DartMessenger()

    val plugins = PluginRegistry()

    inner class PluginRegistry {
        private val attached = LinkedHashMap<Class<out FlutterPlugin>, FlutterPlugin>()

        fun add(plugin: FlutterPlugin) {
            if (attached.containsKey(plugin.javaClass)) return
            attached[plugin.javaClass] = plugin
            plugin.onAttachedToEngine(FlutterPlugin.FlutterPluginBinding(applicationContext, dartExecutor))
        }

        fun has(pluginClass: Class<out FlutterPlugin>) = attached.containsKey(pluginClass)

        fun get(pluginClass: Class<out FlutterPlugin>) = attached[pluginClass]

        fun removeAll() {
            attached.values.forEach { it.onDetachedFromEngine(FlutterPlugin.FlutterPluginBinding(applicationContext, dartExecutor)) }
            attached.clear()
        }
    }

    fun destroy() {
        plugins.removeAll()
    }
}
