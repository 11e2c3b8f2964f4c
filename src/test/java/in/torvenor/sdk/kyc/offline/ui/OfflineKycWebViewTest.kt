package `in`.torvenor.sdk.kyc.offline.ui

import android.app.Application
import android.content.Intent
import android.net.Uri
import android.webkit.WebResourceRequest
import androidx.navigation.fragment.NavHostFragment
import com.fenralin.sahi_trade_app.R
import `in`.torvenor.sdk.gateway.TorvenorActivity
import `in`.torvenor.sdk.gateway.enums.KycMode
import `in`.torvenor.sdk.gateway.enums.TorvenorEnvironment
import `in`.torvenor.sdk.gateway.model.TorvenorConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class OfflineKycWebViewTest {

    private fun startOkyc(): Pair<TorvenorActivity, OfflineKycWebView> {
        val intent = Intent(RuntimeEnvironment.getApplication(), TorvenorActivity::class.java)
            .putExtra("config", TorvenorConfig().apply { environment = TorvenorEnvironment.SANDBOX; kycMode = KycMode.OKYC })
            .putExtra("navigation_graph", 2131820544)
        val activity = Robolectric.buildActivity(TorvenorActivity::class.java, intent).setup().get()
        ShadowLooper.idleMainLooper()
        val host = activity.supportFragmentManager.primaryNavigationFragment as NavHostFragment
        val steps = host.childFragmentManager.primaryNavigationFragment as OfflineKycFragment
        return activity to steps.childFragmentManager.findFragmentById(R.id.containerBottom) as OfflineKycWebView
    }

    @Test
    fun uidaiPageInjectsScriptsRetriesOnErrorsAndReturnsTheXmlWithShareCode() {
        val (activity, page) = startOkyc()
        val webView = shadowOf(page.binding!!.webView)
        assertEquals("https://myaadhaar.uidai.gov.in", webView.lastLoadedUrl)
        assertTrue(webView.getJavascriptInterface("UIDAIListener") === page)

        // A finished UIDAI page gets the login script.
        page.onPageFinished("https://myaadhaar.uidai.gov.in/")
        ShadowLooper.idleMainLooper()
        assertTrue(webView.lastLoadedUrl.startsWith("javascript:"))

        // Each new error key reloads the page; the fourth ends the flow with 1002.
        page.onHTMLError()
        ShadowLooper.idleMainLooper()
        assertEquals("https://myaadhaar.uidai.gov.in", webView.lastLoadedUrl)
        page.messageChange("Unable to Validate OTP", null)
        page.messageChange("Invalid or Expired Session", null)
        ShadowLooper.idleMainLooper()
        assertTrue(!activity.isFinishing)
        page.onHTMLError()
        shadowOf(activity.mainLooper).idleFor(Duration.ofSeconds(2))
        assertEquals(1002, shadowOf(activity).resultCode)

        // Once the OTP is sent, the page is made to report the share code the user types; it
        // comes back with the saved offline eKYC file.
        val (second, secondPage) = startOkyc()
        secondPage.messageChange(null, "Successfully Generated One Time Password (OTP)")
        // (Each injection pass also queues a focus script, so the loads are looked at task by task.)
        shadowOf(second.mainLooper).idleFor(Duration.ofMillis(990))
        val loaded = mutableSetOf<String>()
        repeat(30) { shadowOf(second.mainLooper).runOneTask(); loaded += shadowOf(secondPage.binding!!.webView).lastLoadedUrl }
        assertTrue(loaded.any { it.contains("UIDAIListener.shareCode(inputElement.value)") })
        secondPage.shareCode("4321")
        secondPage.onDownloadStart("data:application/pdf;base64,UEsDBBQ=", "", "", "application/pdf", 0)
        ShadowLooper.idleMainLooper()
        assertEquals(1001, shadowOf(second).resultCode)
        val result = shadowOf(second).resultIntent
        assertEquals("4321", result.getStringExtra("share_code"))
        val xml = result.getParcelableExtra("aadhaar_xml", Uri::class.java)!!
        assertEquals(5, File(xml.path!!).length())
    }

    @Test
    fun otpPollingGoesOnAfterItsObserverIsInstalled() {
        val (activity, page) = startOkyc()
        val webView = shadowOf(page.binding!!.webView)

        // The OTP request starts polling; the first pass installs the page's OTP observer.
        page.shouldInterceptRequest(object : WebResourceRequest {
            override fun getUrl() = Uri.parse("https://tathya.uidai.gov.in/generateOTPForOAuth")
            override fun isForMainFrame() = false
            override fun isRedirect() = false
            override fun hasGesture() = false
            override fun getMethod() = "POST"
            override fun getRequestHeaders() = emptyMap<String, String>()
        }, null)
        shadowOf(activity.mainLooper).idleFor(Duration.ofSeconds(1))
        val firstCheck = webView.lastEvaluatedJavascriptCallback
        firstCheck.onReceiveValue("false")
        ShadowLooper.idleMainLooper()
        assertTrue(webView.lastLoadedUrl.contains("window.otpChangeObserver = new MutationObserver"))
        page.messageChange(null, null)

        // The install report leaves polling on: the next pass checks for the observer again, so
        // the resend observer and OTP key listener get attached.
        shadowOf(activity.mainLooper).idleFor(Duration.ofSeconds(1))
        assertNotSame(firstCheck, webView.lastEvaluatedJavascriptCallback)
    }
}
