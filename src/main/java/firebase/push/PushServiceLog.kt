/*
 * Builds log texts for the messaging service by variant: 0 to 2 belong to onMessageReceived(), and
 * any other value to onNewToken(). Each text starts with the owner's a value.
 */
package firebase.push

import com.moengage.firebase.MoEFireBaseMessagingService

internal class PushServiceLog(val owner: MoEFireBaseMessagingService, val variant: Int) : () -> String {
    override fun invoke(): String {
        return when (variant) {
            0 -> "${owner.a} onMessageReceived() : Will try to show push"
            1 -> "${owner.a} onMessageReceived() : Not a MoEngage Payload."
            2 -> "${owner.a} onMessageReceived() : "
            else -> "${owner.a} onNewToken() : "
        }
    }
}
