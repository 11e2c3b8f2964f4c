// Stand-in for an AppsFlyer SDK internal (obfuscated; the SDK is refused): a logs an error.
package com.appsflyer.internal

import android.util.Log

class AFd1iSDK {
    companion object {
        @JvmStatic
        fun a(sdk: AFd1iSDK?, error: Throwable?, message: String?) {
            Log.e("AppsFlyer", message ?: "", error)
        }
    }
}
