package app.actions

import android.app.Application
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import app.account.AccountMeta
import app.event.PushClickedEvent
import app.inapp.mapping.InstanceRegistry
import app.push.PushEventType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PluginPushCallbackTest {
    @Test
    fun clickIsQueuedForFlutterUntilThePluginIsReady() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val payload = Bundle().apply {
            putString("gcm_campaign_id", "c-1")
            putString("moe_isDefaultAction", "true")
        }

        val selfHandled = PluginPushCallback(AccountMeta("click-app")).onNotificationClick(payload, activity)

        assertFalse(selfHandled)
        val event = InstanceRegistry.getInstance("click-app").queue.single() as PushClickedEvent
        assertEquals(PushEventType.PUSH_CLICKED, event.eventType)
        assertEquals("c-1", event.payload.payload["gcm_campaign_id"])
        assertEquals("true", event.payload.payload["isDefaultAction"])
    }
}
