package co.belrabex.hyperkyc_flutter

import android.app.Activity
import android.content.Intent
import android.os.Looper
import co.belrabex.hyperkyc.config.HyperKycConfig
import co.belrabex.hyperkyc.data.network.NetworkRepo
import co.belrabex.hyperkyc.ui.WorkflowLoadingActivity
import co.belrabex.hyperkyc.utils.FormWebViewDriver
import com.fenralin.sahi_trade_app.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import kycserver.KycConfigServer
import kycserver.put
import testutil.callFromDart
import testutil.waitFor

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class HyperkycFlutterPluginTest {
    @Test
    fun launchStartsTheWorkflowScreenForResultAndItsResultAnswersTheCall() {
        // The app's remote config doesn't use the web core.
        val server = KycConfigServer().start().also { System.setProperty(NetworkRepo.CONFIG_SERVER_PROPERTY, it.url()) }
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val config = mapOf("appId" to "app1", "accessToken" to "token", "workflowId" to "wf1", "transactionId" to "tx1")

        val answers = callFromDart(activity.flutterEngine!!, "hyperKyc", "launch", mapOf("hyperKycConfig" to config))

        assertTrue(waitFor(idleMainLooper = true) { shadowOf(activity).peekNextStartedActivityForResult() != null })
        val started = shadowOf(activity).nextStartedActivityForResult
        assertEquals(WorkflowLoadingActivity::class.java.name, started.intent.component!!.className)
        assertEquals(1234, started.requestCode)
        assertEquals("wf1", started.intent.getStringExtra("workflowId"))
        assertEquals(HyperKycConfig(appId = "app1", transactionId = "tx1", accessToken = "token"), started.intent.getSerializableExtra(HyperKycConfig.KEY))
        assertTrue(answers.isEmpty())

        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, Intent().putExtra("status", "auto_approved"))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(mapOf("transactionId" to "tx1", "status" to "auto_approved")), answers)
        assertEquals(36, (callFromDart(activity.flutterEngine!!, "hyperKyc", "createUniqueId", null).single() as String).length)
        server.stop()
        System.clearProperty(NetworkRepo.CONFIG_SERVER_PROPERTY)
    }

    @Test
    fun prefetchFetchesTheWorkflowConfigFromTheConfigServer() {
        val server = KycConfigServer().start()
        System.setProperty(NetworkRepo.CONFIG_SERVER_PROPERTY, server.url())
        server.put("/workflow-config/app1/wf1", "{\"id\":\"wf1\",\"version\":3}")
        val engine = Robolectric.buildActivity(MainActivity::class.java).setup().get().flutterEngine!!

        val answers = callFromDart(engine, "hyperKyc", "prefetch", mapOf("hyperKycConfig" to mapOf("appId" to "app1", "workflowId" to "wf1")))

        assertTrue(waitFor(idleMainLooper = true) { answers.isNotEmpty() })
        assertEquals(listOf(true), answers)
        assertEquals(3, FormWebViewDriver.jsonConfigStore.workflowConfig?.version)
        server.stop()
        System.clearProperty(NetworkRepo.CONFIG_SERVER_PROPERTY)
    }
}
