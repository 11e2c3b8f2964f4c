package deletion

import app.account.AccountMeta

/** The outcome of deleting the user account, for the app's listener. */
data class UserDeletionData(val accountMeta: AccountMeta, val isSuccess: Boolean)
