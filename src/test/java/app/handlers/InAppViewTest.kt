package app.handlers

import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import app.handlers.InAppHost.Companion.campaign
import app.handlers.InAppHost.Companion.waitUntil
import app.model.Event
import inapp.InAppModule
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
    fun inAppIsShownOnTheActivityRootAndAutoDismissedWithItsExitAnimation() {
        val activity = host.foreground()
        host.publish(
            InAppHost.payload("P", "POP_UP").put("dismiss_interval", 5)
                .put("style", JSONObject().put("animation", JSONObject().put("exit", android.R.anim.fade_out)))
        )
        InAppModule.getInAppManager(host.instance).selfHandledCampaigns = listOf(campaign("P"))
        InAppManagerProvider.getInAppController(host.instance, host.app)
            .onCampaignEvaluationSuccess(mapOf("P" to Event("ADD_TO_CART", JSONObject())))

        val root = activity.window.decorView.findViewById<View>(android.R.id.content)!!.rootView as FrameLayout
        var view: View? = null
        // A native in-app's view id is its notification id (0 here) + 20000.
        waitUntil { root.findViewById<View?>(20000).also { view = it } != null }
        assertTrue(ActivityProvider.isAnotherCampaignVisible)
        assertTrue(InAppManagerProvider.getCache(host.instance).visibleCampaignIds[activity.javaClass.name]!!.contains("P"))

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))

        // Removed through the native container's style (its exit animation); without one it stays.
        assertNull(view!!.parent)
        assertFalse(ActivityProvider.isAnotherCampaignVisible)
        val store = SdkComponentProvider.getAnalyticsHandler(host.instance, host.app).localRepository
        waitUntil { store.getDataPoints(20).any { it.toString().contains("MOE_IN_APP_AUTO_DISMISS") } }
        val tracked = store.getDataPoints(20).first { it.toString().contains("MOE_IN_APP_AUTO_DISMISS") }.toString()
        assertTrue(tracked, tracked.contains("auto_dismiss") && tracked.contains("cid_P"))
    }
}
