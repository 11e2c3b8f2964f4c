package app.inapp.util

import android.view.ViewGroup
import android.webkit.WebView
import app.handlers.InAppHost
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
        val view = host.showInApp(activity, InAppHost.payload("H", "POP_UP").put("campaign_type", "HTML").put("html", "<p>Offer</p>"), 20001)

        val webView = shadowOf((view as ViewGroup).getChildAt(0) as WebView)
        assertTrue(webView.webViewClient is InAppWebViewClient)
        assertEquals("<p>Offer</p>", webView.lastLoadDataWithBaseURL.data)
        assertTrue(webView.lastLoadDataWithBaseURL.baseUrl.endsWith("/H/html/"))
    }
}
