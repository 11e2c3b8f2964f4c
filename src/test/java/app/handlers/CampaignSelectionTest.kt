package app.handlers

import android.os.Looper
import app.handlers.InAppHost.Companion.campaign
import app.handlers.InAppHost.Companion.waitUntil
import app.model.Event
import com.moengage.inapp.MoEInAppHelper
import com.moengage.inapp.model.SelfHandledCampaignData
import inapp.InAppModule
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
        host.foreground()
        host.publish(InAppHost.payload("B", "SELF_HANDLED").put("payload", "{\"text\":\"Hello\"}"))
        val received = mutableListOf<SelfHandledCampaignData?>()
        var onMainThread = false
        MoEInAppHelper.getInstance().setSelfHandledListener(host.appId) {
            onMainThread = Looper.myLooper() == Looper.getMainLooper()
            received.add(it)
        }
        // A expired, B the first eligible one, C loses to B.
        InAppModule.getInAppManager(host.instance).selfHandledCampaigns =
            listOf(campaign("A", expiry = 1), campaign("B"), campaign("C"))
        val event = Event("ADD_TO_CART", JSONObject())

        // The trigger evaluator's callback with the campaigns whose trigger matched.
        InAppManagerProvider.getInAppController(host.instance, host.app)
            .onCampaignEvaluationSuccess(mapOf("A" to event, "B" to event, "C" to event))

        waitUntil { received.isNotEmpty() }
        assertTrue(onMainThread)
        assertEquals("B", received.single()!!.campaignData.campaignId)
        assertEquals("{\"text\":\"Hello\"}", received.single()!!.campaign.payload)
        assertEquals(listOf("v3/campaigns/B/inapp"), host.server.received("v3/campaigns/").map { it.path })

        InAppManagerProvider.getDeliveryLogger(host.instance).flushStats(host.app)
        val stats = InAppManagerProvider.getRepository(host.instance, host.app).localRepository.getInAppStats().toString()
        assertTrue(stats, stats.contains("cid_A") && stats.contains("PRT_EXP"))
        assertTrue(stats, stats.contains("cid_C") && stats.contains("PRT_HIGH_PRT_CMP_AVL"))
    }
}
