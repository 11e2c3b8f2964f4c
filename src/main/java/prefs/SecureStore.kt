package prefs

/**
 * A key-value store whose values are kept encrypted.
 */
interface SecureStore {
    fun putString(key: String, value: String)
    fun putStringSet(key: String, stringSet: Set<String>)
    fun putInt(value: Int, key: String)
    fun putLong(value: Long, key: String)
    fun putFloat(value: Float, key: String)
    fun putBoolean(key: String, value: Boolean)
    fun getString(key: String, defValue: String?): String?
    fun getSentActivityList(defValue: Set<String>): Set<String>
    fun getInt(key: String, defValue: Int): Int
    fun getLong(key: String, defValue: Long): Long
    fun getBoolean(key: String, defValue: Boolean): Boolean
    fun remove(key: String)
}
