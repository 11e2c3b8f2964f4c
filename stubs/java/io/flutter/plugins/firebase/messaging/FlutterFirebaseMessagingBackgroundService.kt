// Stand-in for the firebase_messaging Flutter plugin's background service (a host program's
// plugin): its background executor, which hands a message to Dart. No Dart side here.
package io.flutter.plugins.firebase.messaging

import android.content.Intent
import java.util.concurrent.CountDownLatch

open class FlutterFirebaseMessagingBackgroundService {
    class BackgroundExecutor {
        /** Hands [intent] to the Dart handler, then releases [latch]. */
        fun C(intent: Intent, latch: CountDownLatch?) {
            latch?.countDown()
        }
    }

    companion object {
        @JvmField
        var i: BackgroundExecutor = BackgroundExecutor()
    }
}
