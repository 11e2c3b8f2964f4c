package r9

import android.content.Context
import app.model.SdkInstanceContext
import app.storage.StorageComponents
import prefs.SecureStore

/**
 * Writes to an SDK instance's encrypted preference store (the one its storage reads once storage
 * encryption is on). The int, long and float writers take the value first.
 */
class g_2(private val store: SecureStore) {
    fun putString(key: String, value: String) = store.putString(key, value)

    fun putStringSet(key: String, value: Set<String>) = store.putStringSet(key, value)

    fun putBoolean(key: String, value: Boolean) = store.putBoolean(key, value)

    fun c(value: Int, key: String) = store.putInt(value, key)

    fun e(value: Long, key: String) = store.putLong(value, key)

    fun i(value: Float, key: String) = store.putFloat(value, key)

    companion object {
        /** The encrypted preference store of [sdkInstance]. */
        @JvmStatic
        fun d(sdkInstance: SdkInstanceContext, context: Context): g_2 =
            g_2(StorageComponents.encryptedStore(context, sdkInstance.instanceMeta))
    }
}
