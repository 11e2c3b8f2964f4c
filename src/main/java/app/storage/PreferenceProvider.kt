package app.storage

import android.content.Context
import android.content.SharedPreferences

/**
 * The SDK's shared preferences that are kept outside any one instance's store ("pref_moe").
 */
class PreferenceProvider private constructor() {

    fun getDefaultPreferences(context: Context): SharedPreferences = getPreferences(context)

    companion object {
        private val provider by lazy { PreferenceProvider() }

        @JvmStatic
        fun getInstance() = provider

        @JvmStatic
        fun getPreferences(context: Context): SharedPreferences =
            context.getSharedPreferences("pref_moe", Context.MODE_PRIVATE)
    }
}
