/*
 * Forwards each available push token to PushEventBus as a PUSH_TOKEN_GENERATED TokenEvent. Both
 * when-branches emit the same event, so every variant value behaves the same way.
 */
package app.actions

import app.event.TokenEvent
import app.inapp.mapping.PushEventBus
import app.push.PushEventType
import com.google.android.gms.internal.measurement.a2_2
import com.moengage.pushbase.listener.TokenAvailableListener

class PushTokenListener(val variant: Int) : TokenAvailableListener {
    override fun onTokenAvailable(token: a2_2) {
        when (variant) {
            0 -> {
                PushEventBus.emit(TokenEvent(PushEventType.PUSH_TOKEN_GENERATED, token))
                return
            }
            else -> {
                PushEventBus.emit(TokenEvent(PushEventType.PUSH_TOKEN_GENERATED, token))
                return
            }
        }
    }
}
