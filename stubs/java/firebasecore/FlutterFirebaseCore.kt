// Stand-in for the Flutter firebase_core plugin (an outside fragment): its context and the
// messages stored per app name.
package firebasecore

import android.content.Context
import java.util.concurrent.ConcurrentHashMap

class FlutterFirebaseCore(@JvmField val context: Context) {
    companion object {
        @JvmField val appMessages: MutableMap<String, String> = ConcurrentHashMap()
    }
}
