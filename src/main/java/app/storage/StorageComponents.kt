package app.storage

import android.content.ContentValues
import android.content.Context
import android.content.SharedPreferences
import android.database.sqlite.SQLiteDatabase
import app.model.SdkInstanceContext
import database.DatabaseHelper
import database.DbAdapter

/**
 * One instance's store as the repository reads it (data-accessor role): its preferences
 * ("pref_moe_<appId>"), its SQLite store ("MOEInteractions_<appId>") and the key-value table in
 * it. The storage-encryption role that SdkInitTask builds with kind 1 (encrypt, decrypt, update)
 * belongs to the SDK-core issue and is not written here.
 */
class StorageComponents(context: Context, sdkInstance: SdkInstanceContext, val kind: Int) {

    private val appId = sdkInstance.instanceMeta.appId

    val preferences = Preferences(context.getSharedPreferences("pref_moe_$appId", Context.MODE_PRIVATE))

    val dbAdapter = DbAdapter(context, "MOEInteractions_$appId")

    val keyValueStore = KeyValueStore(dbAdapter)

    class Preferences(private val prefs: SharedPreferences) {
        fun getString(key: String, default: String?): String? = prefs.getString(key, default)
        fun getBoolean(key: String, default: Boolean): Boolean = prefs.getBoolean(key, default)
        fun getLong(key: String, default: Long): Long = prefs.getLong(key, default)
        fun getInt(key: String, default: Int): Int = prefs.getInt(key, default)
        fun putString(key: String, value: String?) = prefs.edit().putString(key, value).apply()
        fun putBoolean(key: String, value: Boolean) = prefs.edit().putBoolean(key, value).apply()
        /** The value comes first, as the repository calls it. */
        fun putLong(value: Long, key: String) = prefs.edit().putLong(key, value).apply()
        fun putInt(key: String, value: Int) = prefs.edit().putInt(key, value).apply()
        fun putInt(value: Int, key: String) = prefs.edit().putInt(key, value).apply()
        fun removeKey(key: String) = prefs.edit().remove(key).apply()
    }

    /** Named values kept in KEY_VALUE_STORE, e.g. remote_configuration and core_authorities. */
    class KeyValueStore(private val dbAdapter: DbAdapter) {
        fun put(key: String, value: String) {
            val values = ContentValues().apply {
                put("key", key)
                put("value", value)
                put("timestamp", System.currentTimeMillis())
            }
            (dbAdapter.databaseManager.openHelper as DatabaseHelper).writableDatabase
                .insertWithOnConflict("KEY_VALUE_STORE", null, values, SQLiteDatabase.CONFLICT_REPLACE)
        }

        fun get(key: String): String? {
            val db = (dbAdapter.databaseManager.openHelper as DatabaseHelper).readableDatabase
            db.query("KEY_VALUE_STORE", arrayOf("value"), "key = ?", arrayOf(key), null, null, null).use {
                return if (it.moveToFirst()) it.getString(0) else null
            }
        }
    }
}
