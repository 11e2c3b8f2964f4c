package v4

import android.content.Context
import app.model.SdkInstanceContext
import database.DbAdapter

/**
 * Copies the trigger evaluator's campaign paths into the encrypted store: b is the encrypted
 * store, c reads the rows of the unencrypted instance, d writes them for the encrypted one.
 */
class l(
    val context: Context,
    val unencryptedSdkInstance: SdkInstanceContext,
    val encryptedSdkInstance: SdkInstanceContext,
    val unencryptedDbAdapter: DbAdapter,
    encryptedDbAdapter: DbAdapter
) {
    @JvmField
    val b: Any = encryptedDbAdapter

    @JvmField
    val c: Any = i3.l(context, unencryptedSdkInstance)

    @JvmField
    val d: Any = i3.l(context, encryptedSdkInstance)
}
