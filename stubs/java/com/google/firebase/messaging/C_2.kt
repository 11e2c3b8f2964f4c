// Stand-in for an obfuscated FCM helper (an outside fragment): the intent hook the project calls.
package com.google.firebase.messaging

import android.content.Intent

object C_2 {
    @JvmStatic
    fun b(intent: Intent) {}
}
