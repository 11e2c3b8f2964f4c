package app.storage

import android.content.ContentValues
import android.content.Context
import android.content.SharedPreferences
import android.database.sqlite.SQLiteDatabase
import app.bridge2.EncryptionKeyProvider
import app.model.InstanceMeta
import app.model.SdkInstanceContext
import database.DatabaseHelper
import database.DbAdapter
import encryption.EncryptionType
import encryption.PrefState
import javax.crypto.SecretKey
import javax.crypto.spec.SecretKeySpec
import storage.EncryptedPreferences

/**
 * One instance's store as the repository reads it (data-accessor role): its preferences, its
 * SQLite store ("MOEInteractions_<appId>") and the key-value table in it. In the storage-encryption
 * role (kind 1, built by SdkInitTask) it moves the preferences between the plain file
 * ("pref_moe_<appId>") and the encrypted store and records the state; [preferences] reads the
 * store the recorded state names.
 */
class StorageComponents(context: Context, sdkInstance: SdkInstanceContext, val kind: Int) {

    private val appId = sdkInstance.instanceMeta.appId

    private val appContext = context.applicationContext ?: context

    private val plainPreferences by lazy { Preferences(appContext.getSharedPreferences("pref_moe_$appId", Context.MODE_PRIVATE)) }

    private val encryptedPreferences by lazy { Preferences(null, encryptedStore(appContext, sdkInstance.instanceMeta)) }

    val preferences: Preferences
        get() = if (PreferenceProvider.getPreferences(appContext).getInt("is_storage_encryption_enabled$appId", EncryptionType.NON_ENCRYPTED.ordinal) ==
            EncryptionType.ENCRYPTED.ordinal) encryptedPreferences else plainPreferences

    /** [preferences] under the name the in-app store reads. */
    val preference: Preferences get() = preferences

    val dbAdapter = DbAdapter(context, "MOEInteractions_$appId")

    val keyValueStore = KeyValueStore(dbAdapter)

    /** A plain preference file ([prefs]), or the encrypted store ([secure]). */
    class Preferences(private val prefs: SharedPreferences?, private val secure: EncryptedPreferences? = null) {
        private fun edit(write: SharedPreferences.Editor.() -> Unit) = prefs!!.edit().apply(write).apply()
        fun getString(key: String, default: String?): String? = if (secure != null) secure.getString(key, default) else prefs!!.getString(key, default)
        fun getBoolean(key: String, default: Boolean): Boolean = if (secure != null) secure.getBoolean(key, default) else prefs!!.getBoolean(key, default)
        fun getLong(key: String, default: Long): Long = if (secure != null) secure.getLong(key, default) else prefs!!.getLong(key, default)
        fun getInt(key: String, default: Int): Int = if (secure != null) secure.getInt(key, default) else prefs!!.getInt(key, default)
        fun putString(key: String, value: String?) = if (value == null) removeKey(key) else if (secure != null) secure.putString(key, value) else edit { putString(key, value) }
        fun putBoolean(key: String, value: Boolean) = if (secure != null) secure.putBoolean(key, value) else edit { putBoolean(key, value) }
        /** The value comes first, as the repository calls it. */
        fun putLong(value: Long, key: String) = if (secure != null) secure.putLong(value, key) else edit { putLong(key, value) }
        fun putInt(value: Int, key: String) = if (secure != null) secure.putInt(value, key) else edit { putInt(key, value) }
        fun removeKey(key: String) = if (secure != null) secure.remove(key) else edit { remove(key) }

        /** Writes each value under its own type. */
        fun putAll(values: Map<String, *>) {
            for ((key, value) in values) when (value) {
                is String -> putString(key, value)
                is Int -> putInt(value, key)
                is Long -> putLong(value, key)
                is Boolean -> putBoolean(key, value)
                is Float -> if (secure != null) secure.putFloat(value, key) else edit { putFloat(key, value) }
                is Set<*> -> value.map { it.toString() }.toSet().let { if (secure != null) secure.putStringSet(key, it) else edit { putStringSet(key, it) } }
            }
        }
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

    /** Moves the instance's plain preferences into the encrypted store. */
    fun encrypt(sdkInstance: SdkInstanceContext, context: Context) {
        val plain = context.getSharedPreferences("pref_moe_$appId", Context.MODE_PRIVATE)
        encryptedPreferences.putAll(plain.all)
        plain.edit().clear().commit()
    }

    /**
     * Moves the instance's encrypted preferences back into the plain file: from the encrypted
     * store, or, in an older [state], from the store the preference migration reads.
     */
    fun decrypt(context: Context, sdkInstance: SdkInstanceContext, state: PrefState) {
        val values = if (state == PrefState.ENCRYPTED_V2) {
            encryptedStore(context, sdkInstance.instanceMeta).getAll()
        } else {
            io.sentry.internal.debugmeta.c_2(sdkInstance, context).x(state)?.all.orEmpty()
        }
        plainPreferences.putAll(values)
        val source = when (state) {
            PrefState.ENCRYPTED_V2 -> "pref_moe_encrypted_$appId"
            PrefState.NON_ENCRYPTED -> "pref_moe"
            else -> "pref_moe_encrypted"
        }
        context.getSharedPreferences(source, Context.MODE_PRIVATE).edit().clear().commit()
    }

    /** Records the storage encryption state of the instance. */
    fun update(encryptionType: EncryptionType, prefState: PrefState) {
        PreferenceProvider.getPreferences(appContext).edit()
            .putInt("is_storage_encryption_enabled$appId", encryptionType.ordinal)
            .putString("core_moengage_pref_state$appId", prefState.name)
            .apply()
    }

    companion object {
        /** The encrypted preference file [name] of an instance, keyed with its storage key. */
        @JvmStatic
        fun encryptedStore(context: Context, instanceMeta: InstanceMeta, name: String = "pref_moe_encrypted_${instanceMeta.appId}") =
            EncryptedPreferences(context.getSharedPreferences(name, Context.MODE_PRIVATE), lazy<SecretKey> {
                SecretKeySpec(EncryptionKeyProvider.getKey(instanceMeta, context).toByteArray(), "AES")
            })
    }
}
