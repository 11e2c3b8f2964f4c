// Stand-in for a main-thread precondition helper, a fragment of an outside library that the project's InAppActionHandler holds.
package shared

import android.os.Looper

object Threads {
    @JvmStatic
    fun checkMainThread() {
        check(Looper.myLooper() == Looper.getMainLooper()) { "Not in application's main thread" }
    }
}
