// Stand-in for Flutter's ActivityAware (Flutter's embedding is a host program no registry serves):
// a plugin told of the activity its engine is attached to, which forwards it activity results.
package io.flutter.embedding.engine.plugins.activity

import android.app.Activity
import io.flutter.plugin.common.PluginRegistry

interface ActivityAware {
    fun onAttachedToActivity(binding: ActivityPluginBinding)

    fun onDetachedFromActivity()
}

class ActivityPluginBinding(val activity: Activity) {
    private val resultListeners = mutableListOf<PluginRegistry.ActivityResultListener>()

    fun addActivityResultListener(listener: PluginRegistry.ActivityResultListener) {
        resultListeners.add(listener)
    }

    fun removeActivityResultListener(listener: PluginRegistry.ActivityResultListener) {
        resultListeners.remove(listener)
    }

    /** Hands a result to the listeners until one handles it. */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: android.content.Intent?): Boolean =
        resultListeners.toList().any { it.onActivityResult(requestCode, resultCode, data) }
}
