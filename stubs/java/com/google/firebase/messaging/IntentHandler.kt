// Stand-in for an FCM intent handler (an outside fragment): only what the project calls.
package com.google.firebase.messaging

import android.content.Intent

fun interface IntentHandler {
    fun handle(intent: Intent)
}
