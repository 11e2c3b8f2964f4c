package webview

import android.app.Activity
import android.view.View
import android.webkit.JavascriptInterface
import app.handlers.InAppManagerProvider
import app.inapp.util.HtmlCampaignPayload
import app.internal.toInAppConfigMeta
import app.model.SdkInstanceContext

/**
 * The "moengageInternal" object an HTML in-app's script calls.
 */
class InAppJsInterface(
    private val activity: Activity?,
    private val payload: HtmlCampaignPayload,
    private val container: View?,
    private val sdkInstance: SdkInstanceContext
) {
    /** Dismisses the in-app as its dismiss action does: its view is removed and its display ended. */
    @JavascriptInterface
    fun dismissInApp() {
        sdkInstance.logger.log(message = { "InApp_8.7.1_JavaScriptInterface dismissInApp() : ${payload.campaignId}" })
        val view = container ?: return
        val host = activity ?: return
        InAppManagerProvider.managerFor(sdkInstance).viewHandler.dismiss(payload.toInAppConfigMeta(sdkInstance), host, view)
    }
}
