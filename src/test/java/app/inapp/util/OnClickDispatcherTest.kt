package app.inapp.util

import actions.TrackAction
import actions.TrackType
import android.os.Looper
import android.widget.Button
import app.handlers.InAppHost
import app.handlers.InAppHost.Companion.waitUntil
import app.inapp.model.InAppPayload
import com.moengage.inapp.model.actions.Action
import com.moengage.inapp.model.enums.ActionType
import inappcache.InAppCache
import org.junit.After
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import sdk.core.internal.SdkComponentProvider

@RunWith(RobolectricTestRunner::class)
class OnClickDispatcherTest {
    private val host = InAppHost("INAPP_CLICK")

    @After
    fun tearDown() = host.stop()

    @Test
    fun clickOnAnInAppWidgetRunsItsActions() {
        val activity = host.foreground()
        val inAppView = host.showInApp(activity, InAppHost.payload("C", "POP_UP"))
        val payload = InAppCache.pendingCampaign as InAppPayload
        val widget = Button(activity)
        val actions = arrayListOf(
            TrackAction(ActionType.TRACK_DATA, TrackType.EVENT, "WIDGET_TAPPED", null, mutableMapOf()),
            Action(ActionType.DISMISS)
        )
        widget.setOnClickListener(OnClickDispatcher(0, host.instance, actions, inAppView, payload))

        widget.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertNull(inAppView.parent)
        val store = SdkComponentProvider.getAnalyticsHandler(host.instance, host.app).localRepository
        waitUntil { store.getDataPoints(50).map { it.details }.let { d -> d.any { "WIDGET_TAPPED" in it } && d.any { "MOE_IN_APP_CLICKED" in it } } }
    }
}
