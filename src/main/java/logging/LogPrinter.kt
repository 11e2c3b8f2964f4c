package logging

import android.util.Log

/**
 * Process-wide log calls made without an SDK instance: level 1 error ... 5 verbose, written to
 * Logcat under the SDK tag.
 */
object LogPrinter {
    @JvmStatic
    fun print(logLevel: Int, throwable: Throwable?, logData: Any?, message: () -> Any?, mask: Int) {
        val text = message()?.toString() ?: return
        when (logLevel) {
            0, 1 -> Log.e("MoEngage", text, throwable)
            2 -> Log.w("MoEngage", text, throwable)
            3 -> Log.i("MoEngage", text, throwable)
            4 -> Log.d("MoEngage", text, throwable)
            else -> Log.v("MoEngage", text, throwable)
        }
    }
}
