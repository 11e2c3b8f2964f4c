package app.handlers

import android.app.Activity
import android.content.res.Configuration
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import app.handlers.InAppHost.Companion.campaign
import app.handlers.InAppHost.Companion.waitUntil
import app.model.Event
import inapp.InAppModule
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class InAppOrientationAndBackKeyTest {
    private val host = InAppHost("INAPP_ORIENTATION")

    @After
    fun tearDown() = host.stop()

    private fun inAppView(activity: Activity): View? =
        activity.window.decorView.findViewById<View>(android.R.id.content)!!.rootView.findViewById(20000)

    /**
     * The in-app activity tracking's orientation check, once the activity is the current one (on
     * start it is not current yet: it becomes so on resume).
     */
    private fun activityStarted(activity: Activity) {
        assertSame(activity, ActivityProvider.currentActivity())
        MultiPurposeHandler.instance!!.onActivityOrientationChanged(false)
    }

    @Test
    fun orientationChangeReRendersTheInAppAndTheBackKeyDismissesIt() {
        val portrait = host.foreground()
        activityStarted(portrait)
        // A view of no size can't take the focus: the in-app shows a text.
        host.publish(InAppHost.payload("G", "POP_UP").put("widgets", JSONArray("""[{"id": 1, "type": "TEXT", "content": "Hi"}]""")))
        InAppModule.getInAppManager(host.instance).selfHandledCampaigns = listOf(campaign("G"))
        InAppManagerProvider.getInAppController(host.instance, host.app)
            .onCampaignEvaluationSuccess(mapOf("G" to Event("ADD_TO_CART", JSONObject())))
        waitUntil { inAppView(portrait) != null }

        RuntimeEnvironment.setQualifiers("+land")
        host.controller.configurationChange().visible()
        val landscape = host.controller.get()
        assertNotSame(portrait, landscape)
        assertEquals(Configuration.ORIENTATION_LANDSCAPE, landscape.resources.configuration.orientation)
        activityStarted(landscape)
        waitUntil { inAppView(landscape) != null }

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        val view = inAppView(landscape)!!
        assertTrue(view.hasFocus())
        assertTrue(landscape.window.decorView.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)))
        assertNull(view.parent)
        assertFalse(ActivityProvider.isAnotherCampaignVisible)
    }
}
