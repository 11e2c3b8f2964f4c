/*
 * A Flutter plugin. On attach it fills an s_2 object with the engine binding, two PrintHandler
 * instances and an empty SparseArray, then passes it with the binary messenger to s_2.V. On detach
 * it calls s_2.V with null and empties both handlers.
 */
package app.printing

import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.embedding.engine.plugins.FlutterPlugin.FlutterPluginBinding
import android.annotation.TargetApi
import android.util.SparseArray
import com.google.firebase.messaging.s_2
import handlers.PrintHandler

@TargetApi(21)
class PrintPlugin : FlutterPlugin {
    /**
     * Both handlers live as long as the plugin and are reused across attachments.
     */
    val documentsHandler = PrintHandler(0)
    val pagesHandler = PrintHandler(1)

    override fun onAttachedToEngine(flutterPluginBinding: FlutterPluginBinding) {
        val pagesHandler = pagesHandler
        val documentsHandler = documentsHandler
        val plugin = s_2()
        plugin.a = flutterPluginBinding
        plugin.b = documentsHandler
        plugin.c = pagesHandler
        plugin.d = SparseArray<Any>()
        s_2.V(flutterPluginBinding.binaryMessenger, plugin)
    }

    override fun onDetachedFromEngine(binding: FlutterPluginBinding) {
        s_2.V(binding.binaryMessenger, null)
        // Clearing both collections means a later attach starts without entries left from the
        // previous engine.
        documentsHandler.handlers.clear()
        pagesHandler.handlers.clear()
    }
}
