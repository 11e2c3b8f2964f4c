/*
 * Supplies deletion log text as a function: invoking an instance returns the message for its kind
 * code, and any code outside 0 to 3, such as 4, gets the bare flushAndResetData() prefix.
 */
package userdeletion

class DeletionLogMessage(val handler: UserDeletionHandler, val kind: Int) :
    Function0<String> {

    override fun invoke(): String =
        when (kind) {
            0 -> {
                "Core_UserDeletionHandler clearData(): Clearing User Data"
            }

            3 -> {
                "Core_UserDeletionHandler flushAndResetData(): Flushing and Resetting User Data"
            }

            1 -> {
                "Core_UserDeletionHandler clearData(): "
            }

            2 -> {
                "Core_UserDeletionHandler deleteUser(): Calling Delete User API"
            }
            else -> {
                "Core_UserDeletionHandler flushAndResetData(): "
            }
        }
}
