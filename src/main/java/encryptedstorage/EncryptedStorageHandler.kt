package encryptedstorage

import android.content.Context
import android.content.SharedPreferences
import app.model.InstanceMeta
import loaders.ModuleInfoProvider

/**
 * The encrypted-storage module's handler, as the preference migration uses it.
 */
interface EncryptedStorageHandler : ModuleInfoProvider {
    fun getEncryptedSharedPreference(context: Context, instanceMeta: InstanceMeta): SharedPreferences?
}
