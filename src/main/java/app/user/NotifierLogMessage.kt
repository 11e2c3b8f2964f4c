/*
 * Produces fixed log prefixes for the notifier's logout and user-deletion callbacks as message
 * suppliers that the logger invokes.
 */
package app.user

internal class NotifierLogMessage(private val kind: Int) : () -> String {

    /**
     * Kinds 0 and 1 pick the logout texts; any other kind, such as 2, yields the user-deleted
     * text.
     */
    override fun invoke(): String = when (kind) {
        0 -> "Core_Notifier onLogoutCompleted() : "
        1 -> "Core_Notifier onLogoutStarted() : "
        else -> "Core_Notifier onUserDeleted() : "
    }

    companion object {
        val LOGOUT_COMPLETED = NotifierLogMessage(0)
        val LOGOUT_STARTED = NotifierLogMessage(1)
        val USER_DELETED = NotifierLogMessage(2)
    }
}
