package app.storage

import android.content.Context
import android.content.SharedPreferences

/**
 * The SDK's shared preferences that are kept outside any one instance's store ("pref_moe_global";
 * "pref_moe" is the old plain store, which the preference migration reads and clears).
 */
class PreferenceProvider private constructor() {

    fun getDefaultPreferences(context: Context): SharedPreferences = getPreferences(context)

    companion object {
        private val provider by lazy { PreferenceProvider() }

        @JvmStatic
        fun getInstance() = provider

        @JvmStatic
        fun getPreferences(context: Context): SharedPreferences =
            context.getSharedPreferences("pref_moe_global", Context.MODE_PRIVATE)
    }
}
