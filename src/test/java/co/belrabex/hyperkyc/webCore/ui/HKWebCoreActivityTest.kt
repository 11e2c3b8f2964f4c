package co.belrabex.hyperkyc.webCore.ui

import android.app.Application
import android.content.Intent
import android.os.Bundle
import co.belrabex.hyperkyc.config.HyperKycConfig
import kotlinx.coroutines.runBlocking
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
class HKWebCoreActivityTest {
    @Test
    fun webViewDataStoredBeforeProcessDeathIsSentIntoTheRecreatedPage() = runBlocking {
        val intent = Intent(RuntimeEnvironment.getApplication(), HKWebCoreActivity::class.java)
            .putExtra(HyperKycConfig.KEY, HyperKycConfig("app1", "key1", "txn-1"))
        val first = Robolectric.buildActivity(HKWebCoreActivity::class.java, intent).setup().get()
        first.storeWebViewData("{\"step\":2}", "webview1")

        // After process death the activity comes back with a saved state and a new view model.
        val recreated = Robolectric.buildActivity(HKWebCoreActivity::class.java, intent).setup(Bundle()).get()
        val handler = recreated.webCoreVM.lowMemoryStateHandler
        recreated.sendRestoredWebViewData(handler.retrieveRestoredWebviewData("webview1", this))

        assertEquals(
            "window.nativeModuleCallback({\"data\":\"{\\\"step\\\":2}\",\"completed\":false})",
            shadowOf(recreated.webView).lastEvaluatedJavascript
        )
    }
}
