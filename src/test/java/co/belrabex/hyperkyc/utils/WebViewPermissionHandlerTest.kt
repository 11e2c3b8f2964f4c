package co.belrabex.hyperkyc.utils

import android.Manifest
import android.app.Application
import android.os.Looper
import android.webkit.WebView
import co.belrabex.hyperkyc.ui.HKBrowserActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class WebViewPermissionHandlerTest {

    @Test
    fun answersThePagesCameraRequestThroughTheJsCallback() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        val controller = Robolectric.buildActivity(HKBrowserActivity::class.java).create()
        val activity = controller.get()
        val webView = WebView(activity)
        activity.setContentView(webView)
        val handler = WebViewPermissionHandler(activity, webView, false)
        controller.start().resume().visible()

        handler.setAndRequestPermission("Camera", "{}")
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(
            "window.nativePermissionResultCallback(true, \"\")",
            shadowOf(webView).lastEvaluatedJavascript
        )

        handler.setAndRequestPermission("Location", "{}")
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(
            "window.nativePermissionResultCallback(false, \"Permission not supported\")",
            shadowOf(webView).lastEvaluatedJavascript
        )
    }
}
