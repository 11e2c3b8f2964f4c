// Stand-in for share_plus's SharePlusPendingIntent (a Flutter plugin, not served by Maven Central):
// the receiver the share chooser calls back with the chosen app, kept in `a` (share_plus: `result`).
package dev.fluttercommunity.plus.share

import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent

class SharePlusPendingIntent : BroadcastReceiver() {
    companion object {
        @JvmField
        var a: String = ""
    }

    override fun onReceive(context: Context, intent: Intent) {
        @Suppress("DEPRECATION")
        val chosen = intent.getParcelableExtra<ComponentName>(Intent.EXTRA_CHOSEN_COMPONENT)
        a = chosen?.flattenToString() ?: ""
    }
}
