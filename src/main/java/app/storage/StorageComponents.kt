package app.storage

import android.content.ContentValues
import android.content.Context
import android.content.SharedPreferences
import android.database.sqlite.SQLiteDatabase
import app.model.SdkInstanceContext
import database.DatabaseHelper
import database.DbAdapter
import encryption.EncryptionType
import encryption.PrefState

/**
 * One instance's store as the repository reads it (data-accessor role): its preferences
 * ("pref_moe_<appId>"), its SQLite store ("MOEInteractions_<appId>") and the key-value table in
 * it. In the storage-encryption role (kind 1, built by SdkInitTask) it moves the preferences
 * between the plain and the encrypted file and records the state; [preferences] reads the file the
 * recorded state names.
 */
class StorageComponents(context: Context, sdkInstance: SdkInstanceContext, val kind: Int) {

    private val appId = sdkInstance.instanceMeta.appId

    private val appContext = context.applicationContext ?: context

    private val encrypted = PreferenceProvider.getPreferences(appContext)
        .getInt("is_storage_encryption_enabled$appId", EncryptionType.NON_ENCRYPTED.ordinal) == EncryptionType.ENCRYPTED.ordinal

    val preferences = Preferences(context.getSharedPreferences(if (encrypted) "pref_moe_encrypted_$appId" else "pref_moe_$appId", Context.MODE_PRIVATE))

    /** [preferences] under the name the in-app store reads. */
    val preference: Preferences get() = preferences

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

    /** Moves the instance's plain preferences into the encrypted file. */
    fun encrypt(sdkInstance: SdkInstanceContext, context: Context) {
        move(context, "pref_moe_$appId", "pref_moe_encrypted_$appId")
    }

    /** Moves the instance's encrypted preferences, in [state]'s format, back into the plain file. */
    fun decrypt(context: Context, sdkInstance: SdkInstanceContext, state: PrefState) {
        move(context, "pref_moe_encrypted_$appId", "pref_moe_$appId")
    }

    /** Records the storage encryption state of the instance. */
    fun update(encryptionType: EncryptionType, prefState: PrefState) {
        PreferenceProvider.getPreferences(appContext).edit()
            .putInt("is_storage_encryption_enabled$appId", encryptionType.ordinal)
            .putString("core_moengage_pref_state$appId", prefState.name)
            .apply()
    }

    private fun move(context: Context, from: String, to: String) {
        val source = context.getSharedPreferences(from, Context.MODE_PRIVATE)
        val target = context.getSharedPreferences(to, Context.MODE_PRIVATE).edit()
        for ((key, value) in source.all) {
            when (value) {
                is String -> target.putString(key, value)
                is Int -> target.putInt(key, value)
                is Long -> target.putLong(key, value)
                is Float -> target.putFloat(key, value)
                is Boolean -> target.putBoolean(key, value)
                is Set<*> -> target.putStringSet(key, value.map { it.toString() }.toSet())
            }
        }
        target.commit()
        source.edit().clear().commit()
    }
}
