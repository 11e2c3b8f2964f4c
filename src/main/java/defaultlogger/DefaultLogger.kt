package defaultlogger

import android.util.Log

/** The SDK's logger for code that has no instance: level 0 verbose ... 4 error; mask is unused here. */
object DefaultLogger {
    @JvmStatic
    fun print(level: Int, t: Throwable?, data: Any?, message: () -> Any?, mask: Int) {
        val text = "MoEngage " + message()
        when (level) {
            1 -> Log.e("MoEngage", text, t)
            2 -> Log.w("MoEngage", text, t)
            3 -> Log.i("MoEngage", text, t)
            4 -> Log.d("MoEngage", text, t)
            else -> Log.v("MoEngage", text, t)
        }
    }
}
