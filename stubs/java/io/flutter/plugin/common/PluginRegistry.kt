// Stand-in for Flutter's PluginRegistry (Flutter's embedding is a host program no registry
// serves): only the activity-result listener a plugin adds.
package io.flutter.plugin.common

import android.content.Intent

interface PluginRegistry {
    /** Receives an activity result forwarded by the Flutter activity; true when it was handled. */
    fun interface ActivityResultListener {
        fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean
    }
}
