// Stand-in for Firebase's EnhancedIntentService (obfuscated name): handles an intent.
package com.google.firebase.messaging

import android.content.Intent

abstract class g_2 {
    abstract fun handleIntent(intent: Intent?)
}
