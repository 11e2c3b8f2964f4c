package app.handlers

import android.os.Looper
import android.view.View
import app.handlers.InAppHost.Companion.waitUntil
import app.inapp.mapping.InstanceRegistry
import app.push.PushEventType
import inapp.core.InAppViewRegistry
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import sdk.core.internal.SdkComponentProvider
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class InAppViewTest {
    private val host = InAppHost("INAPP_VIEW")

    @After
    fun tearDown() = host.stop()

    @Test
    fun trackedEventShowsItsCampaignWhichIsRecordedThenAutoDismissedWithItsExitAnimation() {
        host.publish(
            InAppHost.payload("P", "POP_UP").put("dismiss_interval", 5)
                .put("style", JSONObject().put("animation", JSONObject().put("exit", android.R.anim.fade_out)))
        )
        val activity = host.foreground("P")
        host.track()

        // A native in-app's view id is its notification id (0 here) + 20000.
        val view: View = host.inAppView(activity)!!
        assertTrue(ActivityProvider.isAnotherCampaignVisible)
        assertTrue(InAppManagerProvider.getCache(host.instance).visibleCampaignIds[activity.javaClass.name]!!.contains("P"))
        assertEquals(listOf("P"), InAppViewRegistry.getVisibleCampaignsForInstance(host.instance).keys.toList())
        val store = SdkComponentProvider.getAnalyticsHandler(host.instance, host.app).localRepository
        fun tracked(name: String) = store.getDataPoints(50).map { it.toString() }.firstOrNull { it.contains(name) }
        waitUntil { tracked("MOE_IN_APP_SHOWN") != null }
        assertTrue(tracked("MOE_IN_APP_SHOWN")!!.contains("cid_P"))
        // The plugin's lifecycle listener hands the show to Flutter (queued until the engine is ready).
        val flutter = InstanceRegistry.getInstance(host.appId).queue
        waitUntil { flutter.any { it.eventType == PushEventType.INAPP_SHOWN } }

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))

        // Removed through the native container's style (its exit animation); without one it stays.
        assertNull(view.parent)
        assertFalse(ActivityProvider.isAnotherCampaignVisible)
        assertTrue(InAppViewRegistry.getVisibleCampaignsForInstance(host.instance).isEmpty())
        waitUntil { tracked("MOE_IN_APP_AUTO_DISMISS") != null && flutter.any { it.eventType == PushEventType.INAPP_DISMISSED } }
        assertTrue(tracked("MOE_IN_APP_AUTO_DISMISS")!!.contains("auto_dismiss"))
    }
}
