/*
 * Push event carrying a token of type a2_2; toString shows only that token.
 */
package app.event

import app.push.PushEvent
import app.push.PushEventType
import com.google.android.gms.internal.measurement.a2_2

class TokenEvent(
    eventType: PushEventType,
    val token: a2_2
) : PushEvent(eventType) {

    override fun toString(): String = "TokenEvent(token=" + token + ")"
}
