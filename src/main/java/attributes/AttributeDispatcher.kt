package attributes

import android.content.Context
import android.content.SharedPreferences
import keys.AttributeKey

/**
 * Writes typed values of the attribute store of one context.
 */
class AttributeDispatcher private constructor(val preferences: SharedPreferences) {

    operator fun <T> set(key: AttributeKey<T>, value: T) {
        val editor = preferences.edit()
        when (value) {
            is Boolean -> editor.putBoolean(key.name, value)
            is Long -> editor.putLong(key.name, value)
            is Double -> editor.putLong(key.name, java.lang.Double.doubleToRawLongBits(value))
            else -> editor.putString(key.name, value.toString())
        }
        editor.apply()
    }

    companion object {
        fun dispatcherFor(context: Context) =
            AttributeDispatcher(context.getSharedPreferences("attribute_store", Context.MODE_PRIVATE))
    }
}
