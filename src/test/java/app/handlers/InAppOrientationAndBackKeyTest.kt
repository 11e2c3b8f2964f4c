package app.handlers

import android.content.res.Configuration
import android.os.Looper
import android.view.KeyEvent
import org.json.JSONArray
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import sdk.core.internal.SdkComponentProvider
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class InAppOrientationAndBackKeyTest {
    private val host = InAppHost("INAPP_ORIENTATION")

    @After
    fun tearDown() = host.stop()

    @Test
    fun orientationChangeReRendersTheInAppAndTheBackKeyDismissesIt() {
        // A view of no size can't take the focus: the in-app shows a text.
        host.publish(InAppHost.payload("G", "POP_UP").put("widgets", JSONArray("""[{"id": 1, "type": "TEXT", "content": "Hi"}]""")))
        val portrait = host.foreground("G")
        host.track()
        host.inAppView(portrait)

        RuntimeEnvironment.setQualifiers("+land")
        host.controller.configurationChange().visible()
        val landscape = host.controller.get()
        assertNotSame(portrait, landscape)
        assertEquals(Configuration.ORIENTATION_LANDSCAPE, landscape.resources.configuration.orientation)
        // The resumed activity's orientation check re-renders it on the new activity.
        val view = host.inAppView(landscape)!!

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        assertTrue(view.hasFocus())
        assertTrue(landscape.window.decorView.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)))
        assertNull(view.parent)
        assertFalse(ActivityProvider.isAnotherCampaignVisible)
        val store = SdkComponentProvider.getAnalyticsHandler(host.instance, host.app).localRepository
        InAppHost.waitUntil { store.getDataPoints(50).any { "MOE_IN_APP_DISMISSED" in it.details } }
    }
}
