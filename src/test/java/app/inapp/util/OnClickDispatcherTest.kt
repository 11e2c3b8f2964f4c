package app.inapp.util

import android.os.Looper
import android.view.View
import app.handlers.InAppHost
import app.handlers.InAppHost.Companion.waitUntil
import com.moengage.inapp.MoEInAppHelper
import com.moengage.inapp.model.ClickData
import com.moengage.inapp.model.actions.CustomAction
import org.json.JSONArray
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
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
    fun tappingAWidgetRunsItsActions() {
        val activity = host.foreground()
        val clicks = mutableListOf<ClickData>()
        MoEInAppHelper.getInstance().setClickActionListener(host.appId) { clicks.add(it); true }
        val view = host.showInApp(activity, InAppHost.payload("C", "POP_UP").put("widgets", JSONArray("""[
            {"id": 1, "type": "BUTTON", "content": "Offers", "actions": [{"type": "CUSTOM_ACTION", "kv_pairs": {"screen": "offers"}}]},
            {"id": 2, "type": "BUTTON", "content": "OK", "actions": [
                {"type": "TRACK_DATA", "track_type": "EVENT", "name": "WIDGET_TAPPED"}, {"type": "DISMISS"}]}]""")))

        view.findViewById<View>(30001)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(mapOf("screen" to "offers"), (clicks.single().action as CustomAction).keyValuePairs)
        assertNotNull(view.parent)

        view.findViewById<View>(30002)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(view.parent)
        val store = SdkComponentProvider.getAnalyticsHandler(host.instance, host.app).localRepository
        waitUntil { store.getDataPoints(50).map { it.details }.let { d -> d.any { "WIDGET_TAPPED" in it } && d.any { "MOE_IN_APP_CLICKED" in it } && d.any { "MOE_IN_APP_DISMISSED" in it } } }
    }
}
