package sdk.webview

import android.net.Uri
import android.webkit.GeolocationPermissions
import android.webkit.PermissionRequest
import android.webkit.ValueCallback
import android.webkit.WebView
import `in`.torvenor.sdk.gateway.viewmodel.WebViewModel
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class WebViewChromeClientTest {

    @Test
    fun gatewayClientReportsProgressAndHandlesPrompts() {
        val model = WebViewModel()
        val client = WebViewChromeClient(2, model)
        val webView = WebView(RuntimeEnvironment.getApplication())

        client.onProgressChanged(webView, 42)
        assertEquals(42, model.progress.get())

        val geolocation = GeolocationPermissions.Callback { _, _, _ -> }
        client.onGeolocationPermissionsShowPrompt("https://pay.example", geolocation)
        assertEquals("https://pay.example", model.geoLocationOrigin)
        assertSame(geolocation, model.geoLocationPermissionCallback)

        // Without a page callback the chooser is cancelled and a confirm is left to the default.
        var chosen: Array<Uri>? = arrayOf(Uri.EMPTY)
        assertTrue(client.onShowFileChooser(webView, ValueCallback { chosen = it }, null))
        assertEquals(null, chosen)
        assertFalse(client.onJsConfirm(webView, "https://pay.example", "ok?", null))

        val granted = mutableListOf<String>()
        val request = object : PermissionRequest() {
            override fun getOrigin(): Uri = Uri.parse("https://pay.example")
            override fun getResources(): Array<String> = arrayOf(RESOURCE_VIDEO_CAPTURE)
            override fun grant(resources: Array<String>) {
                granted.addAll(resources)
            }
            override fun deny() {}
        }
        client.onPermissionRequest(request)
        assertArrayEquals(arrayOf(PermissionRequest.RESOURCE_VIDEO_CAPTURE), granted.toTypedArray())
    }
}
