package jobs

import android.content.Context
import app.logging.RemoteLogManager
import app.model.SdkInstanceContext

/**
 * Work for one SDK instance once the app has a context; kind 6 turns on the instance's remote log
 * adapters (RemoteLogManager.onContextReady).
 */
class ContextJob(val context: Context, val sdkInstance: SdkInstanceContext, val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            6 -> RemoteLogManager.enableLogging(sdkInstance, context)
        }
    }
}
