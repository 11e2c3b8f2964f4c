package actions

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import app.logmessages.ReportsManager
import app.logmessages.SyncType
import app.model.SdkInstanceContext

/**
 * Default push actions: a silent push syncs the tracked data; a click opens the push's web URL, or the
 * app's launcher screen.
 */
class PushActions(val sdkInstance: SdkInstanceContext, val kind: Int) {

    /** A silent push asks for a server sync: the instance's tracked data is sent on its task handler. */
    fun onSilentPushReceived(context: Context, isSilent: Boolean) {
        sdkInstance.logger.log { "PushActions onSilentPushReceived(): silent push: $isSilent" }
        sdkInstance.pushHandler.submit(Runnable { ReportsManager.syncData(context, sdkInstance, SyncType.IMMEDIATE) })
    }

    fun handleNotificationClick(payload: Bundle, activity: FragmentActivity) {
        val webUrl = payload.getString("gcm_webUrl")
        val intent = if (!webUrl.isNullOrBlank()) {
            Intent(Intent.ACTION_VIEW, Uri.parse(webUrl))
        } else {
            activity.packageManager.getLaunchIntentForPackage(activity.packageName) ?: return
        }
        intent.putExtras(payload)
        activity.startActivity(intent)
    }
}
