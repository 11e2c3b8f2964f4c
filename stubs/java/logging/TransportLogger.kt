// Stand-in for datatransport's Logging (an outside fragment): writes to logcat.
package logging

import android.util.Log

object TransportLogger {
    @JvmStatic
    fun tag(name: String): String = "TRuntime.$name"

    @JvmStatic
    fun error(name: String, message: String, e: Throwable?) {
        Log.e(tag(name), message, e)
    }

    @JvmStatic
    fun debug(name: String, format: String, arg: Any?) {
        Log.d(tag(name), String.format(format, arg))
    }
}
