/*
 * Replies to a waiting Flutter method call when the share activity returns. Results with request
 * code 22643 send SharePlusPendingIntent.a through pendingResult, but only after resultSent has
 * been set to false.
 */
package app.share

import channels.MethodResultWrapper
import common.ActivityResultListener
import android.content.Intent
import dev.fluttercommunity.plus.share.SharePlusPendingIntent
import java.util.concurrent.atomic.AtomicBoolean

class SharePlusResultListener : ActivityResultListener {
    var pendingResult: MethodResultWrapper? = null
    /** True while no share waits for its result. */
    var resultSent = AtomicBoolean(true)
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean {
        // Other request codes return false, leaving them to other listeners.
        if (requestCode != 22643) {
            return false
        }
        val callback = SharePlusPendingIntent.a
        // compareAndSet replies at most once even if results repeat.
        if (resultSent.compareAndSet(false, true)) {
            val pending = pendingResult
            if (pending != null) {
                pending.success(callback)
                // Dropping the reference keeps a later result from answering the same call.
                pendingResult = null
            }
        }
        return true
    }
}
