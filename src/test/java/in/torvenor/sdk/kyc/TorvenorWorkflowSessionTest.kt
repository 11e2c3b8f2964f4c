package `in`.torvenor.sdk.kyc

import android.app.Application
import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import `in`.torvenor.sdk.gateway.TorvenorActivity
import `in`.torvenor.sdk.gateway.enums.TorvenorEnvironment
import `in`.torvenor.sdk.gateway.event.model.GatewayEvent
import `in`.torvenor.sdk.gateway.model.AdditionalFunctionalInterfaces
import `in`.torvenor.sdk.gateway.model.TorvenorConfig
import `in`.torvenor.sdk.kyc.workflow.TorvenorStateObject
import `in`.torvenor.sdk.kyc.workflow.WorkflowResponseListener
import `in`.torvenor.sdk.kyc.workflow.model.WorkflowResponse
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TorvenorWorkflowSessionTest {

    open class HostActivity : ComponentActivity(), WorkflowResponseListener {
        val successes = mutableListOf<WorkflowResponse>()
        val failures = mutableListOf<WorkflowResponse>()
        val events = mutableListOf<GatewayEvent>()
        val session = TorvenorWorkflowSession()
        val config = TorvenorConfig().apply { environment = TorvenorEnvironment.SANDBOX }
        open fun initSession() = session.init(this, config)
        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            initSession()
        }
        override fun onWorkflowSuccess(data: WorkflowResponse) { successes += data }
        override fun onWorkflowFailure(data: WorkflowResponse) { failures += data }
        override fun onGatewayEvent(event: GatewayEvent) { events += event }
    }

    /** A host that gives the session its additional interfaces, and so gets toolbar clicks. */
    class ToolbarHostActivity : HostActivity() {
        override fun initSession() = session.init(this, config, object : AdditionalFunctionalInterfaces<TorvenorStateObject> {})
    }

    @Test
    fun toolbarItemClicksReachTheListener() {
        val host = Robolectric.buildActivity(ToolbarHostActivity::class.java).setup().get()
        host.sendBroadcast(Intent("toolbar_item_click").setPackage(host.packageName).putExtra("data", """{"event":"TOOLBAR_HELP"}"""))
        ShadowLooper.idleMainLooper()
        assertEquals("TOOLBAR_HELP", host.events.single().event)
    }

    @Test
    fun startLaunchesTorvenorActivityAndResultsReachTheListener() {
        val host = Robolectric.buildActivity(HostActivity::class.java).setup().get()
        host.session.start("DID123", "user@example.com")

        val started = shadowOf(host).nextStartedActivityForResult
        assertEquals(TorvenorActivity::class.java.name, started.intent.component?.className)
        assertEquals(2131820547, started.intent.getIntExtra("navigation_graph", 0))
        assertEquals("DID123", started.intent.getStringExtra("document_id"))

        shadowOf(host).receiveResult(started.intent, 1001, Intent().putExtra("document_id", "DID123"))
        assertEquals("KYC Success", host.successes.single().message)
        assertEquals("DID123", host.successes.single().documentId)

        shadowOf(host).receiveResult(started.intent, 1008, Intent().putExtra("permissions", arrayOf("android.permission.CAMERA")))
        assertEquals(1008, host.failures.last().errorCode)
        shadowOf(host).receiveResult(started.intent, 0, null)
        assertEquals("KYC Failure", host.failures.last().message)

        host.sendBroadcast(Intent("in.torvenor.sdk.gateway.event").setPackage(host.packageName)
            .putExtra("data", """{"documentId":"DID123","event":"KYC_STARTED"}"""))
        ShadowLooper.idleMainLooper()
        assertEquals("KYC_STARTED", host.events.single().event)
    }
}
