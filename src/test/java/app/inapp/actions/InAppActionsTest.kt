package app.inapp.actions

import actions.CopyAction
import actions.ShareAction
import actions.TrackAction
import actions.TrackType
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Looper
import app.handlers.InAppHost
import app.handlers.InAppHost.Companion.waitUntil
import app.inapp.model.InAppPayload
import com.moengage.inapp.MoEInAppHelper
import com.moengage.inapp.model.ClickData
import com.moengage.inapp.model.actions.Action
import com.moengage.inapp.model.actions.CustomAction
import com.moengage.inapp.model.actions.NavigationAction
import com.moengage.inapp.model.enums.ActionType
import com.moengage.inapp.model.enums.NavigationType
import inappcache.InAppCache
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import sdk.core.internal.SdkComponentProvider

@RunWith(RobolectricTestRunner::class)
class InAppActionsTest {
    private val host = InAppHost("INAPP_ACTIONS")

    @After
    fun tearDown() = host.stop()

    @Test
    fun clickActionsOfAShownInAppRunInOrder() {
        val activity = host.foreground()
        val view = host.showInApp(activity, InAppHost.payload("K", "POP_UP"))
        val payload = InAppCache.pendingCampaign as InAppPayload
        val clicks = mutableListOf<ClickData>()
        MoEInAppHelper.getInstance().setClickActionListener(host.appId) { clicks.add(it); false }

        val handler = InAppActionHandler(activity, host.instance)
        listOf(
            TrackAction(ActionType.TRACK_DATA, TrackType.EVENT, "COUPON_SEEN", null, mutableMapOf("code" to "SAVE10")),
            CopyAction(ActionType.COPY_TEXT, "SAVE10", null),
            ShareAction(ActionType.SHARE, "Use SAVE10"),
            NavigationAction(ActionType.NAVIGATE, NavigationType.DEEP_LINKING, "https://example.com/offer", mapOf("src" to "inapp")),
            CustomAction(ActionType.CUSTOM_ACTION, mapOf("screen" to "offers")),
            Action(ActionType.DISMISS)
        ).forEach { handler.executeAction(view, it, payload) }
        shadowOf(Looper.getMainLooper()).idle()

        val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals("SAVE10", clipboard.primaryClip!!.getItemAt(0).text)
        // The most recent first.
        val deepLink = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, deepLink.action)
        assertEquals("https://example.com/offer?src=inapp", deepLink.dataString)
        val share = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, share.action)
        assertEquals("Use SAVE10", share.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT))
        assertEquals(listOf(ActionType.NAVIGATE, ActionType.CUSTOM_ACTION), clicks.map { it.action.actionType })
        assertNull(view.parent)
        val store = SdkComponentProvider.getAnalyticsHandler(host.instance, host.app).localRepository
        waitUntil { store.getDataPoints(20).any { it.details.contains("COUPON_SEEN") && it.details.contains("SAVE10") } }
    }
}
