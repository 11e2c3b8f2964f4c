/*
 * Supplies log texts: variant 0 is the passPushPayload() prefix, and any other variant is the
 * passPushToken() message for an uninitialised instance.
 */
package firebase.push

internal class FirebaseHelperLog(val owner: FirebasePushHelper, val variant: Int) : () -> String {
    override fun invoke(): String {
        return when (variant) {
            0 -> "FCM_7.2.0_MoEFireBaseHelper passPushPayload() : "
            else -> "FCM_7.2.0_MoEFireBaseHelper passPushToken() : Instance not initialised, cannot process further"
        }
    }
}
