// Stand-in for the KYC vendor's camera logger (outside code): error lines go to android.util.Log.
package co.belrabex.hvcamera

import android.util.Log

object HVLog {
    @JvmStatic
    fun e(tag: String, message: String) {
        Log.e(tag, message)
    }
}
