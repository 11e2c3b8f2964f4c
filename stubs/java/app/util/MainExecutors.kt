// Stand-in for a CameraX internal (outside code, no served jar): only what the project calls.
package app.util

import android.os.Handler
import android.os.Looper
import java.util.concurrent.Executor

object MainExecutors {
    private val mainExecutor = Executor { Handler(Looper.getMainLooper()).post(it) }

    @JvmStatic
    fun mainThread(): Executor = mainExecutor
}
