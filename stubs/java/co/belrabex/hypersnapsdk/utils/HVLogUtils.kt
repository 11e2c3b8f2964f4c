// Stand-in for the KYC vendor's log helper (outside code): lines go to android.util.Log.
package co.belrabex.hypersnapsdk.utils

import android.util.Log

object HVLogUtils {
    @JvmStatic
    fun d(tag: String, message: String) {
        Log.d(tag, message)
    }

    @JvmStatic
    fun e(tag: String, message: String, throwable: Throwable?) {
        Log.e(tag, message, throwable)
    }
}
