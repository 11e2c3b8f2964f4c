/*
 * Builds log text for the push receiver, each line prefixed with the receiver's tag. Kinds 0 and 1
 * describe dismissing a notification by the tag in detail, and any other kind echoes detail as the
 * received action.
 */
package app.message.logs

import com.moengage.pushbase.internal.MoEPushReceiver

class MoEPushReceiverLog(
    val receiver: MoEPushReceiver,
    val detail: String,
    val kind: Int
) : () -> Any? {

    override fun invoke(): Any = when (kind) {
        0 ->
            "${receiver.tag} handleNotificationDismiss() : " +
                    "Will try to dismiss notification, Notification Tag: $detail"

        1 ->
            "${receiver.tag} handleNotificationDismiss() : " +
                    "Notification dismissed for Tag: $detail"

        else -> "${receiver.tag} onReceive() : Action: $detail"
    }
}
