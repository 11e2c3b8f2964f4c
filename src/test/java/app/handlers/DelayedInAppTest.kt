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
class DelayedInAppTest {
    private val host = InAppHost("INAPP_DELAYED")

    @After
    fun tearDown() = host.stop()

    @Test
    fun delayedSelfHandledInAppReachesTheAppsListenerOnTheMainThreadAfterItsDelay() {
        host.publish(InAppHost.payload("D", "SELF_HANDLED").put("payload", "{\"banner\":\"sale\"}").put("display", JSONObject().put("delay", 1)))
        host.foreground("D")
        val received = mutableListOf<SelfHandledCampaignData?>()
        var onMainThread = false
        MoEInAppHelper.getInstance().setSelfHandledListener(host.appId) {
            onMainThread = Looper.myLooper() == Looper.getMainLooper()
            received.add(it)
        }
        val triggered = System.currentTimeMillis()
        host.track()

        val cache = InAppManagerProvider.getCache(host.instance)
        waitUntil { cache.scheduledDelayedCampaigns.containsKey("D") || received.isNotEmpty() }
        waitUntil { received.isNotEmpty() }
        assertTrue(System.currentTimeMillis() - triggered >= 1000)
        assertTrue(onMainThread)
        assertEquals("{\"banner\":\"sale\"}", received.single()!!.campaign.payload)
        assertTrue(cache.scheduledDelayedCampaigns.isEmpty())
    }
}
