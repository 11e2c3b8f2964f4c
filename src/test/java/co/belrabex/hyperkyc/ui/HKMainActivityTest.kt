package co.belrabex.hyperkyc.ui

import android.app.Application
import android.content.Intent
import android.widget.TextView
import androidx.core.view.isVisible
import org.robolectric.RuntimeEnvironment
import co.belrabex.hyperkyc.HkResourceIds
import co.belrabex.hyperkyc.config.HyperKycConfig
import co.belrabex.hyperkyc.data.network.NetworkRepo
import kycserver.KycConfigServer
import kycserver.put
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import testutil.waitFor

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class HKMainActivityTest {
    private val server = KycConfigServer().start()

    @After
    fun stop() {
        server.stop()
        System.clearProperty(NetworkRepo.CONFIG_SERVER_PROPERTY)
    }

    @Test
    fun fetchesTheConfigsThenShowsTheLoadingScreenWithItsTexts() {
        System.setProperty(NetworkRepo.CONFIG_SERVER_PROPERTY, server.url())
        server.put("/remote-config/app1", "{\"webCoreVersion\":\"2.1\"}")
        server.put("/text-config/app1/wf1/en", "{\"loading\":{\"apiLoadingTitle\":\"Hold on\",\"apiLoadingHint\":\"Fetching your setup\"}}")
        server.put("/ui-config/app1/wf1", "{\"colors\":{\"brandingColor\":\"#112233\"}}")
        server.put("/transaction-state/app1/tx1", "{\"transactionId\":\"tx1\",\"state\":\"started\"}")
        val intent = Intent(RuntimeEnvironment.getApplication(), HKMainActivity::class.java)
            .putExtra(HyperKycConfig.KEY, HyperKycConfig(appId = "app1", transactionId = "tx1"))
            .putExtra(HKMainActivity.EXTRA_WORKFLOW_CONFIG, "{\"id\":\"wf1\"}")
        val activity = Robolectric.buildActivity(HKMainActivity::class.java, intent).setup().get()

        waitFor(idleMainLooper = true) { activity.findViewById<TextView>(HkResourceIds.ViewIds.tvTitle) != null }
        fun text(id: Int) = activity.findViewById<TextView>(id)!!
        assertEquals("Hold on", text(HkResourceIds.ViewIds.tvTitle).text.toString())
        assertEquals("Fetching your setup", text(HkResourceIds.ViewIds.tvDesc).text.toString())
        assertEquals(0xFF112233.toInt(), text(HkResourceIds.ViewIds.tvBranding).currentTextColor)
        assertFalse(activity.binding.lavLoader.isVisible)
        assertEquals("started", activity.transactionState?.state)
        assertTrue(server.received().contains("GET /remote-config/app1"))
    }
}
