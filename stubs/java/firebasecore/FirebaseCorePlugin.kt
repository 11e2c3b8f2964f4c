// Stand-in for the Flutter firebase_core plugin (an outside fragment): its cache of initialised
// apps and the options message of an app.
package firebasecore

import firebase.FirebaseOptions
import java.util.concurrent.ConcurrentHashMap

object FirebaseCorePlugin {
    @JvmField val cache: MutableMap<String, Any?> = ConcurrentHashMap()

    @JvmStatic
    fun toOptionsMessage(options: FirebaseOptions): FirebaseConfig = FirebaseConfig(
        options.apiKey, options.appId, options.projectId, options.databaseUrl,
        options.gcmSenderId, options.storageBucket, options.measurementId, null
    )
}
