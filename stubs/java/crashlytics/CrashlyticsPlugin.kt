// Stand-in for the Flutter Crashlytics plugin (an outside fragment): whether collection is on for
// an app, read from the app's manifest setting (on unless turned off).
package crashlytics

import android.content.pm.PackageManager
import firebase.FirebaseApp

class CrashlyticsPlugin {
    companion object {
        @JvmStatic
        fun readCollectionEnabled(plugin: CrashlyticsPlugin, app: FirebaseApp): Boolean {
            val context = app.context
            return try {
                val info = context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
                info.metaData?.getBoolean("firebase_crashlytics_collection_enabled", true) ?: true
            } catch (t: Throwable) {
                true
            }
        }
    }
}
