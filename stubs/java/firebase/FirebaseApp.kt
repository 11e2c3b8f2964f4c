// Stand-in for Firebase's FirebaseApp as the Flutter firebase_core plugin sees it (an outside
// fragment): named apps with their options, kept for the process.
package firebase

import android.content.Context
import java.util.concurrent.ConcurrentHashMap

class FirebaseApp(val context: Context, @JvmField val b: String, @JvmField val c: FirebaseOptions) {
    @Volatile private var deleted = false

    /** Throws once the app was deleted. */
    fun b() {
        check(!deleted) { "FirebaseApp was deleted" }
    }

    /** Whether data collection is on by default: on for the default app. */
    fun l(): Boolean = b == DEFAULT_APP_NAME

    fun delete() {
        deleted = true
        apps.remove(b)
    }

    companion object {
        const val DEFAULT_APP_NAME = "[DEFAULT]"
        private val apps = ConcurrentHashMap<String, FirebaseApp>()

        /** The default app; throws when it was not initialised. */
        @JvmStatic
        fun f(): FirebaseApp = apps[DEFAULT_APP_NAME] ?: throw IllegalStateException("Default FirebaseApp is not initialized")

        @JvmStatic
        fun initialize(context: Context, name: String, options: FirebaseOptions): FirebaseApp =
            apps.getOrPut(name) { FirebaseApp(context.applicationContext ?: context, name, options) }
    }
}
