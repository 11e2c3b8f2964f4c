package `in`.torvenor.sdk.gateway.ui

import android.app.Application
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.os.Handler
import android.os.Message
import android.view.View
import android.webkit.WebChromeClient
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import com.fenralin.sahi_trade_app.R
import `in`.torvenor.sdk.gateway.enums.TorvenorEnvironment
import `in`.torvenor.sdk.gateway.interfaces.GatewayEventListener
import `in`.torvenor.sdk.gateway.model.TorvenorConfig
import `in`.torvenor.sdk.gateway.model.TorvenorTheme
import `in`.torvenor.sdk.gateway.viewmodel.TorvenorViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowNetwork
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class WebviewFragmentTest {

    @Test
    fun gatewayPageLoadsWithBridgeAndHandlesErrorsTimeoutAndCancel() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        activity.setTheme(com.google.android.material.R.style.Theme_MaterialComponents_Light_NoActionBar)
        ViewModelProvider(activity).get(TorvenorViewModel::class.java).apply {
            config = TorvenorConfig().apply {
                environment = TorvenorEnvironment.SANDBOX
                theme = TorvenorTheme().apply { primaryColor = android.R.color.holo_blue_dark }
            }
            documentId = "DID1"
            identifier = "user@example.com"
            additionalData = hashMapOf("dg_ref" to "r1")
        }
        val fragment = WebviewFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        ShadowLooper.idleMainLooper()
        val webView = fragment.binding!!.webView

        // URL from config, theme (colour keeps its leading zero) and extra data; the bridge is attached.
        val url = shadowOf(webView).lastLoadedUrl
        assertTrue(url, url.startsWith("https://ext.torvenor.in/#/gateway/login/DID1/"))
        assertTrue(url, url.contains("%230099cc") && url.contains("ref=r1"))
        val bridge = shadowOf(webView).getJavascriptInterface("androidGatewayEventListener") as GatewayEventListener

        // A page event reaches the host as a broadcast.
        val received = mutableListOf<String?>()
        activity.registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(c: Context?, i: Intent?) { received += i?.getStringExtra("data") }
        }, IntentFilter("in.torvenor.sdk.gateway.event"), Context.RECEIVER_NOT_EXPORTED)
        bridge.sendEvent("""{"event":"OTP_SENT"}""")
        ShadowLooper.idleMainLooper()
        assertEquals(listOf("""{"event":"OTP_SENT"}"""), received)

        // Login page errors reload up to four times, then the error view shows.
        repeat(4) { fragment.onReceivedError(-2, "net::ERR_NAME_NOT_RESOLVED", "https://ext.torvenor.in/#/gateway/login/DID1") }
        ShadowLooper.idleMainLooper()
        assertEquals(4, shadowOf(webView).reloadInvocations)
        fragment.onReceivedError(-2, "net::ERR_NAME_NOT_RESOLVED", "https://ext.torvenor.in/#/gateway/login/DID1")
        ShadowLooper.idleMainLooper()
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.contentError)!!.visibility)
        val error = fragment.binding!!.contentError
        assertEquals("Server or proxy hostname lookup failed", error.errorHeading.text.toString())
        assertEquals("ERR_NAME_NOT_RESOLVED", error.errorDescription.text.toString())
        assertTrue(error.errorHint.text.contains("airplane mode"))
        assertTrue(error.errorIcon.drawable != null)

        // Retry loads again with the web view shown; a load that never finishes times out after 40 s.
        activity.findViewById<View>(R.id.btnRetry)!!.performClick()
        ShadowLooper.idleMainLooper()
        assertTrue(webView.visibility == View.VISIBLE)
        ShadowLooper.idleMainLooper()
        fragment.binding!!.contentError.root.visibility = View.GONE
        shadowOf(activity.mainLooper).idleFor(Duration.ofSeconds(41))
        assertFalse(webView.visibility == View.VISIBLE)
        assertEquals("Connection timed out", error.errorHeading.text.toString())
        assertEquals("ERR_CONNECTION_TIMED_OUT", error.errorDescription.text.toString())

        // A data-URL download is kept and offered for saving; the file chooser answers the page.
        fragment.onDownloadStart("data:text/plain;base64,SGVsbG8=", "", "", "text/plain", 5)
        assertEquals("Hello", fragment.viewModel.downloadedFile!!.readText())
        assertEquals(Intent.ACTION_CREATE_DOCUMENT, shadowOf(activity).nextStartedActivityForResult.intent.action)
        fragment.onShowFileChooser({ }, object : WebChromeClient.FileChooserParams() {
            override fun getMode() = MODE_OPEN
            override fun getAcceptTypes() = arrayOf("application/pdf")
            override fun isCaptureEnabled() = false
            override fun getTitle(): CharSequence? = null
            override fun getFilenameHint(): String? = null
            override fun createIntent() = Intent(Intent.ACTION_GET_CONTENT).setType("application/pdf")
        })
        // (Robolectric's WebView has no provider to parse the chooser's result, so only the launch is checked.)
        assertEquals("application/pdf", shadowOf(activity).nextStartedActivityForResult.intent.type)

        // Back closes an open popup first, then asks before cancelling; a crashed renderer offers an update.
        fragment.onCreateWindow(null, Message.obtain(Handler(activity.mainLooper)).apply { obj = webView.WebViewTransport() })
        assertEquals(1, fragment.binding!!.flWebBin.childCount)
        activity.onBackPressedDispatcher.onBackPressed()
        assertEquals(0, fragment.binding!!.flWebBin.childCount)
        activity.onBackPressedDispatcher.onBackPressed()
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        fragment.onRenderProcessGone(webView, null)
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
    }

    @Test
    fun lostNetworkShowsTheErrorAndItsReturnBringsThePageBack() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        activity.setTheme(com.google.android.material.R.style.Theme_MaterialComponents_Light_NoActionBar)
        ViewModelProvider(activity).get(TorvenorViewModel::class.java).apply {
            config = TorvenorConfig().apply { environment = TorvenorEnvironment.SANDBOX }
            documentId = "DID1"
            identifier = "user@example.com"
        }
        val fragment = WebviewFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        ShadowLooper.idleMainLooper()
        val binding = fragment.binding!!
        val connectivity = shadowOf(activity.getSystemService(ConnectivityManager::class.java))
        val watch = connectivity.networkCallbacks.single()

        // The network drops for good while the page is still loading: the error view shows.
        fragment.viewModel.loading.set(true)
        connectivity.setActiveNetworkInfo(null)
        watch.onLost(ShadowNetwork.newInstance(1))
        shadowOf(activity.mainLooper).idleFor(Duration.ofSeconds(2))
        assertEquals(View.VISIBLE, binding.contentError.root.visibility)
        assertFalse(binding.swipeToRefreshLayout.isEnabled)

        // It comes back: the page reloads and the error view goes.
        watch.onAvailable(ShadowNetwork.newInstance(1))
        ShadowLooper.idleMainLooper()
        assertEquals(View.GONE, binding.contentError.root.visibility)
        assertEquals(View.VISIBLE, binding.webView.visibility)
        assertTrue(fragment.viewModel.internet.get())
    }
}
