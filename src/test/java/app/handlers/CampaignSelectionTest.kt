package app.handlers

import android.os.Looper
import app.handlers.InAppHost.Companion.waitUntil
import com.moengage.inapp.MoEInAppHelper
import com.moengage.inapp.model.SelfHandledCampaignData
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CampaignSelectionTest {
    private val host = InAppHost("INAPP_SELECTION")

    @After
    fun tearDown() = host.stop()

    @Test
    fun triggeredCampaignsAreEvaluatedTheFirstEligibleFetchedAndTheOthersRecorded() {
        // A is for another screen, B the first eligible one, C loses to B.
        host.publish(InAppHost.payload("A", "SELF_HANDLED").put("display", JSONObject().put("rules", JSONObject().put("screen_name", "Other"))))
        host.publish(InAppHost.payload("B", "SELF_HANDLED").put("payload", "{\"text\":\"Hello\"}"))
        host.publish(InAppHost.payload("C", "SELF_HANDLED"))
        host.foreground("A", "B", "C")
        val received = mutableListOf<SelfHandledCampaignData?>()
        var onMainThread = false
        MoEInAppHelper.getInstance().setSelfHandledListener(host.appId) {
            onMainThread = Looper.myLooper() == Looper.getMainLooper()
            received.add(it)
        }

        host.track()

        waitUntil { received.isNotEmpty() }
        assertTrue(onMainThread)
        assertEquals("B", received.single()!!.campaignData.campaignId)
        assertEquals("{\"text\":\"Hello\"}", received.single()!!.campaign.payload)
        assertEquals(listOf("v3/campaigns/B/inapp"), host.server.received("v3/campaigns/").map { it.path }.filter { it.endsWith("/inapp") })

        InAppManagerProvider.getDeliveryLogger(host.instance).flushStats(host.app)
        val stats = InAppManagerProvider.getRepository(host.instance, host.app).localRepository.getInAppStats().toString()
        assertTrue(stats, stats.contains("cid_A") && stats.contains("PRT_SCR_MISMATCH"))
        assertTrue(stats, stats.contains("cid_C") && stats.contains("PRT_HIGH_PRT_CMP_AVL"))
    }
}
