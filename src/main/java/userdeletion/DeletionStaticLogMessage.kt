/*
 * Supplies fixed deletion log texts as functions, picked by a kind code; codes 0 and 1 are kept as
 * shared SUCCESS and FAILURE instances, and any code above 4 yields only the deleteUser() prefix.
 */
package userdeletion

 class DeletionStaticLogMessage(val kind: Int) : Function0<String> {
     companion object {
         @JvmField
         val SUCCESS = DeletionStaticLogMessage(0)
         @JvmField
         val FAILURE = DeletionStaticLogMessage(1)
     }

    constructor(handler: UserDeletionHandler, kind: Int) : this(kind)

    override fun invoke(): String {
        return when (kind) {
            // Codes 0 and 1 lack the Core_UserDeletionHandler prefix that codes 2 to 4 carry.
            0 -> "deleteUser(): User Deletion is Successful, Clearing User Data "
            1 -> "deleteUser(): User Deletion Failed"
            2 -> "Core_UserDeletionHandler deleteUser(): User Deletion process started"
            3 -> "Core_UserDeletionHandler deleteUser(): SDK is disabled / User Not Registered"
            4 -> "Core_UserDeletionHandler deleteUser(): User deletion is already in progress, discarding this request"
            else -> "Core_UserDeletionHandler deleteUser(): "
        }
    }
}
