// Stand-in for the Flutter Firebase plugins' registry (an outside fragment): no other Firebase
// plugin registers constants here, so an app's plugin constants are empty.
package io.flutter.plugins.firebase.core

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import firebase.FirebaseApp

object FlutterFirebasePluginRegistry {
    @JvmStatic
    fun getPluginConstantsForFirebaseApp(app: FirebaseApp): Task<Map<String, Any?>> = Tasks.forResult(HashMap())
}
