package app.inapp.util

import android.view.ViewGroup
import android.webkit.WebView
import app.handlers.ActivityProvider
import app.handlers.InAppHost
import inapp.core.InAppViewRegistry
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import webview.InAppJsInterface
import webview.InAppWebViewClient

@RunWith(RobolectricTestRunner::class)
class HtmlViewEngineTest {
    private val host = InAppHost("INAPP_HTML")

    @After
    fun tearDown() = host.stop()

    @Test
    fun htmlInAppShowsItsPageInAWebViewWithTheInAppClient() {
        val activity = host.foreground()
        val view = host.showInApp(activity, InAppHost.payload("H", "POP_UP").put("campaign_type", "HTML").put("html", "<p>Offer</p>"), 20001)

        val webView = shadowOf((view as ViewGroup).getChildAt(0) as WebView)
        assertTrue(webView.webViewClient is InAppWebViewClient)
        assertEquals("<p>Offer</p>", webView.lastLoadDataWithBaseURL.data)
        assertTrue(webView.lastLoadDataWithBaseURL.baseUrl.endsWith("/H/html/"))
        assertEquals("H", InAppViewRegistry.currentCampaign!!.campaignId)

        // The page's own dismiss removes the view and ends the campaign's display.
        (webView.getJavascriptInterface("moengageInternal") as InAppJsInterface).dismissInApp()
        ShadowLooper.idleMainLooper()
        assertNull(host.inAppView(activity, wait = false, viewId = 20001))
        assertNull(InAppViewRegistry.currentCampaign)
        assertFalse(ActivityProvider.isAnotherCampaignVisible)
    }
}
