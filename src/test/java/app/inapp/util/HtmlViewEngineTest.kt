package app.inapp.util

import android.view.ViewGroup
import android.webkit.WebView
import app.handlers.InAppHost
import app.handlers.InAppHost.Companion.campaign
import app.handlers.InAppHost.Companion.waitUntil
import app.handlers.InAppManagerProvider
import app.model.Event
import inapp.InAppModule
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import webview.InAppWebViewClient

@RunWith(RobolectricTestRunner::class)
class HtmlViewEngineTest {
    private val host = InAppHost("INAPP_HTML")

    @After
    fun tearDown() = host.stop()

    @Test
    fun htmlInAppShowsItsPageInAWebViewWithTheInAppClient() {
        val activity = host.foreground()
        host.publish(InAppHost.payload("H", "POP_UP").put("campaign_type", "HTML").put("html", "<p>Offer</p>"))
        InAppModule.getInAppManager(host.instance).selfHandledCampaigns = listOf(campaign("H", "HTML"))
        InAppManagerProvider.getInAppController(host.instance, host.app)
            .onCampaignEvaluationSuccess(mapOf("H" to Event("ADD_TO_CART", JSONObject())))

        // Every in-app other than a native one has the view id 20001.
        var view: ViewGroup? = null
        waitUntil { activity.window.decorView.rootView.findViewById<ViewGroup?>(20001).also { view = it }?.childCount == 1 }
        val webView = shadowOf(view!!.getChildAt(0) as WebView)
        assertTrue(webView.webViewClient is InAppWebViewClient)
        assertEquals("<p>Offer</p>", webView.lastLoadDataWithBaseURL.data)
        assertTrue(webView.lastLoadDataWithBaseURL.baseUrl.endsWith("/H/html/"))
    }
}
