package registry

import android.content.Context
import app.internal.registerPushToken
import app.logging.Logger2
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task

/**
 * Receives the FCM token asked for by refreshFcmToken and registers it; a failed request is only
 * logged.
 */
internal class TokenRefreshListener(private val context: Context) : OnCompleteListener<String> {
    override fun onComplete(task: Task<String>) {
        if (!task.isSuccessful) {
            Logger2.print(1, task.exception, message = ErrorLevel.refreshTokenErrorMessage)
            return
        }
        val token = task.result ?: return
        registerPushToken(context, token)
    }
}
