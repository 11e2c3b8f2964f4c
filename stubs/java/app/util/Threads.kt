// Stand-in for a CameraX internal (outside code, no served jar): only what the project calls.
package app.util

import android.os.Looper

object Threads {
    @JvmStatic
    fun checkMainThread() {
        check(Looper.myLooper() == Looper.getMainLooper()) { "Not in application's main thread" }
    }
}
