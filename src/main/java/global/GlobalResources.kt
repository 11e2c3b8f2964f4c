package global

import android.os.Handler
import android.os.Looper

/** Resources shared by every SDK instance. */
object GlobalResources {
    /** Posts to the main thread. */
    val mainHandler: Handler by lazy { Handler(Looper.getMainLooper()) }
}
