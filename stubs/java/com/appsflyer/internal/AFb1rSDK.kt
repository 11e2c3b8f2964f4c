// Stand-in for an AppsFlyer SDK internal (obfuscated; the SDK is refused by the registry): f keeps
// the last intent it was handed.
package com.appsflyer.internal

import android.content.Context
import android.content.Intent

class AFb1rSDK {
    @JvmField var lastIntent: Intent? = null

    companion object {
        @JvmStatic
        fun f(sdk: AFb1rSDK?, context: Context?, intent: Intent?) {
            sdk?.lastIntent = intent
        }
    }
}
