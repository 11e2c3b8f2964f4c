// Stand-in for CameraX's DeferrableSurface (CameraX is not served): the termination future, counts and state the project reads.
package androidx.camera.core.impl

import android.util.Log
import java.util.concurrent.Future
import java.util.concurrent.atomic.AtomicInteger

open class DeferrableSurface(@JvmField val mTerminationFuture: Future<*>) {
    @JvmField val mLock = Any()
    @JvmField var mClosed = false
    @JvmField var mUseCount = 0

    fun printGlobalDebugCounts(totalCount: Int, useCount: Int, message: String) {
        Log.d("DeferrableSurface", "$message[total_surfaces=$totalCount, used_surfaces=$useCount](${this})")
    }

    companion object {
        @JvmField val TOTAL_COUNT = AtomicInteger(0)
        @JvmField val USED_COUNT = AtomicInteger(0)
    }
}
