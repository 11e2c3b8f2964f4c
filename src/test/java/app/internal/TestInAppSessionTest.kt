package app.internal

import app.handlers.InAppHost
import app.handlers.InAppHost.Companion.waitUntil
import app.handlers.InAppManagerProvider
import app.moengage.tasks.SdkInitTask
import com.moengage.inapp.model.CampaignContext
import com.moengage.inapp.model.CampaignData
import core.task.Job
import events.SessionEventType
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import sdk.core.internal.SdkComponentProvider
import state.SessionTerminationMeta
import testinapp.TestInAppSession

@RunWith(RobolectricTestRunner::class)
class TestInAppSessionTest {
    private val host = InAppHost("INAPP_TEST_SESSION")

    @After
    fun tearDown() = host.stop()

    @Test
    fun testSessionStartsTracksAnInAppEventAndEnds() {
        val instance = host.instance
        val inApp = InAppManagerProvider.getInstance(instance)
        instance.pushHandler.submit(
            Job("START_TEST_INAPP_SESSION", true, SdkInitTask(7, instance, host.app, TestInAppSession("T1", "smoke"), JSONObject().put("campaign_id", "T1")))
        )
        waitUntil { inApp.session != null }
        assertEquals("T1", inApp.session!!.campaignId)

        trackShown(host.app, instance, CampaignData("T1", "Test T1", CampaignContext("cid_T1", mapOf("cid" to "cid_T1"), JSONObject())))
        val store = SdkComponentProvider.getAnalyticsHandler(instance, host.app).localRepository
        waitUntil { store.getDataPoints(20).any { it.details.contains("MOE_IN_APP_SHOWN") && it.details.contains("cid_T1") } }

        instance.pushHandler.submit(createSessionTerminationTask(host.app, instance, SessionTerminationMeta(SessionEventType.NEW_SESSION_STARTED, inApp.session)))
        // Terminating while the task runs, no longer once it is done.
        waitUntil { inApp.session == null && !inApp.isSessionTerminating }
        assertNull(inApp.testInAppMeta)
    }
}
