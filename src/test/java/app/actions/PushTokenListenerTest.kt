package app.actions

import android.app.Application
import app.event.TokenEvent
import app.flutter.SdkInstanceHolder
import app.inapp.mapping.PushEventBus
import app.push.PushEvent
import app.push.PushEventType
import com.google.android.gms.internal.measurement.a2_2
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PushTokenListenerTest {
    @After
    fun detach() {
        PushEventBus.emitter = null
    }

    @Test
    fun newTokenReachesFlutterAsTokenEvent() {
        val sent = mutableListOf<PushEvent>()
        PushEventBus.emitter = object : SdkInstanceHolder {
            override fun emit(event: PushEvent) {
                sent.add(event)
            }
        }

        PushTokenListener(0).onTokenAvailable(a2_2("fcm-token", "FCM"))

        val event = sent.single() as TokenEvent
        assertEquals(PushEventType.PUSH_TOKEN_GENERATED, event.eventType)
        assertEquals("fcm-token", event.token.b)
    }
}
