/*
 * Maps an index to a logout-related log text, built only when a logger invokes it. Indexes 0 to 4
 * have their own texts; any other index, negative or above 4, gets the else text.
 */
package sdk.core.internal

import app.handlers.TestInAppHandler

internal class LogoutLogMessage(
    private val logoutHandler: TestInAppHandler,
    private val messageIndex: Int
) : () -> String {
    override fun invoke(): String {
        return when (messageIndex) {
            0 -> "Core_LogoutHandler handleLogout() : Logout process started."
            1 -> "Core_LogoutHandler handleLogout() : Logout process completed."
            2 -> "Core_LogoutHandler handleLogout() : "
            3 -> "Core_LogoutHandler notifyLogoutCompleteListener() : "
            4 -> "Core_LogoutHandler trackLogoutEvent() : SDK disabled."
            else -> "Core_LogoutHandler trackLogoutEvent() : "
        }
    }
}
