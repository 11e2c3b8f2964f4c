package r9

import android.content.Context
import android.content.SharedPreferences
import app.model.SdkInstanceContext

/**
 * Writes to an SDK instance's preference store ("pref_moe_<appId>", the one its storage reads);
 * each write is applied at once. The int, long and float writers take the value first.
 */
class g_2(private val preferences: SharedPreferences) {
    fun putString(key: String, value: String?) = preferences.edit().putString(key, value).apply()

    fun putStringSet(key: String, value: Set<String>) = preferences.edit().putStringSet(key, value).apply()

    fun putBoolean(key: String, value: Boolean) = preferences.edit().putBoolean(key, value).apply()

    fun c(value: Int, key: String) = preferences.edit().putInt(key, value).apply()

    fun e(value: Long, key: String) = preferences.edit().putLong(key, value).apply()

    fun i(value: Float, key: String) = preferences.edit().putFloat(key, value).apply()

    companion object {
        /** The preference store of [sdkInstance]. */
        @JvmStatic
        fun d(sdkInstance: SdkInstanceContext, context: Context): g_2 =
            g_2(context.getSharedPreferences("pref_moe_" + sdkInstance.instanceMeta.appId, Context.MODE_PRIVATE))
    }
}
