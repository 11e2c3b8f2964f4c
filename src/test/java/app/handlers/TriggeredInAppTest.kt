package app.handlers

import android.os.Looper
import app.handlers.InAppHost.Companion.payload
import app.handlers.InAppHost.Companion.trigger
import app.handlers.InAppHost.Companion.waitUntil
import app.trigger.ComponentProvider
import app.trigger.model.CampaignEvaluationResult
import app.trigger.model.CampaignModule
import inapp.core.InAppViewRegistry
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Triggered in-apps from the app's start: display limits, campaigns held behind a visible one, stats. */
@RunWith(RobolectricTestRunner::class)
class TriggeredInAppTest {
    private var host: InAppHost? = null

    private fun host(appId: String) = InAppHost(appId).also { host = it }

    @After
    fun tearDown() {
        host?.stop()
    }

    private fun InAppHost.stats(): String {
        InAppManagerProvider.getDeliveryLogger(instance).flushStats(app)
        return InAppManagerProvider.getRepository(instance, app).localRepository.getInAppStats().toString()
    }

    @Test
    fun aCampaignShownItsMaxTimesAndOneWithinTheGlobalDelayAreNotShownAgain() {
        val host = host("INAPP_LIMITS")
        host.publish(payload("M", "POP_UP").put("dismiss_interval", 1).put("delivery", JSONObject().put("max_times", 2).put("bypass_dnd", true)))
        host.publish(payload("N", "POP_UP").put("delivery", JSONObject()).put("trigger", trigger("CHECKOUT")))
        val activity = host.foreground("M", "N")
        // M shows again on its next trigger until it was shown its max count.
        repeat(2) {
            host.track()
            host.inAppView(activity)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            assertNull(host.inAppView(activity, wait = false))
        }
        val repository = InAppManagerProvider.getRepository(host.instance, host.app)
        assertTrue(repository.getCampaignById("M")!!.state!!.contains("\"shown_count\":2"))

        host.track()
        host.track("CHECKOUT")

        // N is held back by the global delay that M's show started; M was shown its two times.
        waitUntil { host.stats().contains("cid_N") }
        assertTrue(host.stats().contains("PRT_GBL_DEL"))
        assertNull(host.inAppView(activity, wait = false))
        assertEquals(2, host.server.received("v3/campaigns/M/inapp").size)
        assertTrue(host.server.received("v3/campaigns/N/inapp").isEmpty())
    }

    @Test
    fun aCampaignTriggeredBehindAVisibleOneShowsOnceThatIsDismissed() {
        val host = host("INAPP_PENDING")
        host.publish(payload("V", "POP_UP").put("dismiss_interval", 1))
        host.publish(payload("W", "POP_UP").put("trigger", trigger("CHECKOUT")))
        val activity = host.foreground("V", "W")
        host.track()
        host.inAppView(activity)

        host.track("CHECKOUT")
        host.settle()
        assertEquals("V", InAppViewRegistry.currentCampaign!!.campaignId)
        assertTrue(host.server.received("v3/campaigns/W/inapp").isEmpty())

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        waitUntil { InAppViewRegistry.currentCampaign?.campaignId == "W" }
        host.inAppView(activity)
    }

    @Test
    fun deliveryStatsReachTheServerWhenTheAppGoesToTheBackground() {
        val host = host("INAPP_STATS")
        host.publish(payload("S", "POP_UP").put("display", JSONObject().put("rules", JSONObject().put("screen_name", "Other"))))
        host.foreground("S")
        host.track()
        host.settle()

        host.background()

        waitUntil { host.server.received("v3/sdk-stats").any { it.body.contains("cid_S") && it.body.contains("PRT_SCR_MISMATCH") } }
    }

    @Test
    fun aCampaignWhoseSecondaryPathExpiredIsRecordedInTheStats() {
        val host = host("INAPP_SEC_EXPIRY")
        host.publish(payload("X", "POP_UP"))
        host.foreground("X")
        // As the trigger evaluator reports it once the wait for the secondary event has passed.
        ComponentProvider.getModuleCacheManager(host.instance)
            .notifyEvaluationFailed(CampaignModule.IN_APP, CampaignEvaluationResult.SECONDARY_PATH_TIME_EXPIRED, setOf("X"))
        waitUntil { host.stats().contains("PRT_SEC_PATH_EXP") }
    }
}
