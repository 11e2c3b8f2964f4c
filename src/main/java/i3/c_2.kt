package i3

import android.content.Context
import app.model.SdkInstanceContext
import database.DbAdapter
import marshalling.Marshaller

/**
 * Copies the in-app tables (INAPP_V3, INAPP_STATS) into the encrypted store: b reads the rows of
 * the unencrypted instance, c writes them for the encrypted one.
 */
class c_2(
    val context: Context,
    val unencryptedSdkInstance: SdkInstanceContext,
    val encryptedSdkInstance: SdkInstanceContext,
    val unencryptedDbAdapter: DbAdapter,
    val encryptedDbAdapter: DbAdapter
) {
    @JvmField
    val b: Any = Marshaller(context, unencryptedSdkInstance, 1)

    @JvmField
    val c: Any = Marshaller(context, encryptedSdkInstance, 1)
}
