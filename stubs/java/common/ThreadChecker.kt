// Stand-in for CameraX's thread check (an outside library's fragment).
package common

import android.os.Looper

object ThreadChecker {
    fun checkMainThread() {
        check(Looper.myLooper() == Looper.getMainLooper()) { "Not in application's main thread" }
    }
}
