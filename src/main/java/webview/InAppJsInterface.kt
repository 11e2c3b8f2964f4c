package webview

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import app.inapp.util.HtmlCampaignPayload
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
    /** Removes the in-app's view from the screen. */
    @JavascriptInterface
    fun dismissInApp() {
        sdkInstance.logger.log(message = { "InApp_8.7.1_JavaScriptInterface dismissInApp() : ${payload.campaignId}" })
        val view = container ?: return
        activity?.runOnUiThread { (view.parent as? ViewGroup)?.removeView(view) }
    }
}
