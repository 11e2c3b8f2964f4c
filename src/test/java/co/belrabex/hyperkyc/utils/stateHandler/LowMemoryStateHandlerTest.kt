package co.belrabex.hyperkyc.utils.stateHandler

import android.app.Application
import co.belrabex.hyperkyc.core.hv.HSBridgeException
import co.belrabex.hyperkyc.core.hv.models.HSUIConfig
import co.belrabex.hyperkyc.data.models.result.HyperKycData
import co.belrabex.hypersnapsdk.objects.HVError
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LowMemoryStateHandlerTest {

    @Test
    fun storesUnderFilesDirHvAndRestoresOnceInANewHandler() = runBlocking {
        val filesDir = RuntimeEnvironment.getApplication().filesDir
        LowMemoryStateHandler(filesDir).apply {
            storeState(HKStateData(webviewData = HyperKycData.WebviewData("{\"step\":2}")), "webview1")
            storeUIConfig(HSUIConfig(colors = mapOf("primary" to "#112233")))
        }
        val stateFile = File(filesDir, "hv/sdkResult/webview1")
        assertTrue(stateFile.exists())
        assertTrue(File(filesDir, "hv/hyperSnapResultState/hk_ui_config.json").exists())

        // After process death a new handler reads what the old one stored, once.
        val restored = LowMemoryStateHandler(filesDir)
        assertEquals("{\"step\":2}", restored.retrieveState<HyperKycData.WebviewData>("webview1").rawData)
        assertFalse(stateFile.exists())
        assertEquals(mapOf("primary" to "#112233"), restored.retrieveUIConfig().colors)
        val again = assertThrows(HSBridgeException::class.java) {
            runBlocking { restored.retrieveState<HyperKycData.WebviewData>("webview1") }
        }
        assertEquals(140, again.hvError?.errorCode)

        // A stored SDK error comes back as the exception.
        restored.storeState(HKStateData(hvError = HVError(3, null)), "doc1")
        val stored = assertThrows(HSBridgeException::class.java) {
            runBlocking { LowMemoryStateHandler(filesDir).retrieveState<HyperKycData.WebviewData>("doc1") }
        }
        assertEquals(3, stored.hvError?.errorCode)
    }
}
