package app.internal

import app.handlers.InAppHost
import app.handlers.InAppHost.Companion.waitUntil
import app.handlers.InAppManagerProvider
import app.inapp.model.InAppStats
import app.moengage.tasks.SdkInitTask
import core.task.Job
import org.json.JSONObject
import testutil.put
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testinapp.EventTrackingData
import testinapp.TestInAppSession

@RunWith(RobolectricTestRunner::class)
class TestInAppSessionTest {
    private lateinit var host: InAppHost

    @After
    fun tearDown() = host.stop()

    private fun start(campaignId: String) = host.instance.pushHandler.submit(
        Job("START_TEST_INAPP_SESSION", true, SdkInitTask(7, host.instance, host.app, TestInAppSession(campaignId, "smoke"), JSONObject().put("campaign_id", campaignId)))
    )

    @Test
    fun aSessionStartedWhileAnotherRunsStaysAndTheEndedOnesEventsAreStoredAndSent() {
        host = InAppHost("INAPP_TEST_SESSION")
        val inApp = InAppManagerProvider.getInstance(host.instance)
        start("T1")
        waitUntil { inApp.session?.campaignId == "T1" }
        inApp.track(EventTrackingData("SHOW_SELF_HANDLED_TRIGGERED", null))

        start("T2")
        waitUntil { host.server.received("v3/sdk-test-inapp/events").isNotEmpty() }
        host.settle()

        assertEquals("T2", inApp.session!!.campaignId)
        val sent = host.server.received("v3/sdk-test-inapp/events").single().json()
        assertEquals("T1", sent.getString("campaignId"))
        val event = sent.getJSONArray("events").getJSONObject(0)
        assertEquals("SHOW_SELF_HANDLED_TRIGGERED", event.getString("name"))
        assertTrue(event.getJSONObject("currentState").has("context"))
        val storage = InAppManagerProvider.getRepository(host.instance, host.app).localRepository
        assertTrue(storage.getTestInAppDataPoints().isEmpty() && storage.getTestInAppBatchData().isEmpty())
    }

    @Test
    fun withStatsOffTheMetaIsFetchedAndGoingToTheBackgroundSendsTheRunningSessionsEventsAndNoStats() {
        host = InAppHost("INAPP_TEST_BACKGROUND")
        val inApp = InAppManagerProvider.getInstance(host.instance)
        host.server.put("v3/sdkconfig/android/${host.appId}", JSONObject().put("in_st_s", "blocked"))
        host.publish(InAppHost.payload("M", "POP_UP"))
        // Stats off leaves the module on: app open fetches the meta and builds M's trigger path.
        host.foreground("M")
        assertTrue(host.server.received("v3/campaigns/inapp/meta").isNotEmpty())
        host.settle()
        // The app is open; a stats batch an earlier app close stored, whose upload failed, waits.
        InAppManagerProvider.getRepository(host.instance, host.app).writeStats(InAppStats(-1, 0, "earlier", JSONObject().put("c-0", JSONObject())))
        start("B")
        waitUntil { inApp.session?.campaignId == "B" }
        inApp.track(EventTrackingData("SHOW_SELF_HANDLED_TRIGGERED", null))

        host.background()
        waitUntil { host.server.received("v3/sdk-test-inapp/events").isNotEmpty() }
        assertEquals("B", host.server.received("v3/sdk-test-inapp/events").single().json().getString("campaignId"))
        assertTrue(host.server.received("v3/sdk-stats").isEmpty())
    }

    @Test
    fun aTestCampaignsDeliveryFailureReachesTheServerInTheSessionsEvents() {
        host = InAppHost("INAPP_TEST_FUNNEL")
        val inApp = InAppManagerProvider.getInstance(host.instance)
        host.publish(InAppHost.payload("F", "POP_UP").put("display", JSONObject().put("rules", JSONObject().put("screen_name", "Other"))))
        host.foreground("F")
        start("F")
        waitUntil { inApp.session?.campaignId == "F" }
        host.track()
        waitUntil { inApp.testInAppEvents.isNotEmpty() }

        // Ending F's session sends its events.
        start("G")
        waitUntil { host.server.received("v3/sdk-test-inapp/events").isNotEmpty() }
        val event = host.server.received("v3/sdk-test-inapp/events").single().json().getJSONArray("events").getJSONObject(0)
        assertEquals("DELIVERY_FUNNEL", event.getString("name"))
        assertEquals("F", event.getJSONObject("attributes").getString("campaign_id"))
        assertEquals("PRT_SCR_MISMATCH", event.getJSONObject("attributes").getString("reason"))
    }
}
