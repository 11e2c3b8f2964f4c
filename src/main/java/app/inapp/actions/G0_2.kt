package app.inapp.actions

import android.content.Context
import app.model.SdkInstanceContext
import com.google.android.gms.internal.measurement.a2_2
import database.DbAdapter

/**
 * Copies the core tables of the unencrypted store into the encrypted one: b reads the rows of the
 * unencrypted instance, c writes them for the encrypted one.
 */
class G0_2(
    val context: Context,
    val unencryptedSdkInstance: SdkInstanceContext,
    val encryptedSdkInstance: SdkInstanceContext,
    val unencryptedDbAdapter: DbAdapter,
    val encryptedDbAdapter: DbAdapter
) {
    @JvmField
    val b: Any = a2_2(context, unencryptedSdkInstance)

    @JvmField
    val c: Any = a2_2(context, encryptedSdkInstance)
}
