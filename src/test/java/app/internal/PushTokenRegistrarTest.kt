package app.internal

import android.app.Application
import android.os.Looper
import app.actions.PushTokenListener
import app.event.TokenEvent
import app.flutter.SdkInstanceHolder
import app.inapp.mapping.PushEventBus
import app.push.PushEvent
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PushTokenRegistrarTest {
    @After
    fun detach() {
        PushEventBus.emitter = null
    }

    @Test
    fun newTokenIsStrippedAndReachesFlutterOnTheMainThread() {
        val sent = mutableListOf<PushEvent>()
        PushEventBus.emitter = object : SdkInstanceHolder {
            override fun emit(event: PushEvent) {
                sent.add(event)
            }
        }
        firebase.push.FirebasePushHelper.addTokenListener(PushTokenListener(0))

        registerPushToken(RuntimeEnvironment.getApplication(), "|ID|1|:fcm-token")
        shadowOf(Looper.getMainLooper()).idle()

        val event = sent.single() as TokenEvent
        assertEquals("fcm-token", event.token.b)
    }
}
