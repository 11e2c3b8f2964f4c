package app.internal

import app.core.trackAttribute
import com.fenralin.sahi_trade_app.R
import com.moengage.firebase.MoEFireBaseMessagingService
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import sdk.core.internal.SdkComponentProvider
import sdk.core.internal.SdkInstanceManager
import sdkserver.SdkDataServer
import testutil.startSdkServer
import testutil.waitFor
import java.util.concurrent.RunnableScheduledFuture
import java.util.concurrent.ScheduledThreadPoolExecutor
import java.util.concurrent.TimeUnit

/** A new token schedules the sync of the tracked data after the instances' sync delay. */
@RunWith(RobolectricTestRunner::class)
class TokenSyncTest {
    @Test
    fun aNewTokensSyncIsScheduledAndSendsTheTrackedData() {
        val app = RuntimeEnvironment.getApplication()
        val appId = app.getString(R.string.app_id)
        waitFor { server.received("v2/sdk/device").isNotEmpty() }

        Robolectric.setupService(MoEFireBaseMessagingService::class.java).onNewToken("fcm-token-3")
        val sync = (executor as ScheduledThreadPoolExecutor).queue.single() as RunnableScheduledFuture<*>
        assertTrue(sync.getDelay(TimeUnit.SECONDS) in 15..20)

        trackAttribute(app, "plan", "gold", appId)
        val local = SdkComponentProvider.getAnalyticsHandler(SdkInstanceManager.getInstance(appId)!!, app).localRepository
        waitFor { local.getDataPoints(10).isNotEmpty() }
        sync.run()
        val report = server.reports(appId).single()
        assertEquals("fcm-token-3", report.getJSONObject("query_params").getString("push_id"))
        assertEquals("gold", JSONObject(report.getJSONArray("viewsInfo").getJSONObject(0).getString("EVENT_ATTRS")).getString("plan"))
        assertEquals(0, local.getDataPoints(10).size)
    }

    companion object {
        private lateinit var server: SdkDataServer

        @BeforeClass
        @JvmStatic
        fun pointTheSdkAtThisMachine() {
            server = startSdkServer()
        }
    }
}
