package app.bridge2

import android.content.Context
import app.model.InstanceMeta
import app.model.SdkInstanceContext as SdkInstance
import java.security.SecureRandom

/**
 * Storage encryption key of an SDK instance: 32 random characters, made on first use and kept in
 * the instance's private preferences.
 */
internal object EncryptionKeyProvider {
    private const val PREF_NAME = "pref_moe_key"
    private const val KEY_CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789"

    fun getKey(sdkInstance: SdkInstance, context: Context): String = getKey(sdkInstance.instanceMeta, context)

    @Synchronized
    fun getKey(instanceMeta: InstanceMeta, context: Context): String {
        val prefs = StorageUtils.getSharedPreferences(context, "${PREF_NAME}_${instanceMeta.instanceId}")
        prefs.getString("storage_key", null)?.let { return it }
        val random = SecureRandom()
        val key = String(CharArray(32) { KEY_CHARS[random.nextInt(KEY_CHARS.length)] })
        prefs.edit().putString("storage_key", key).apply()
        return key
    }
}
