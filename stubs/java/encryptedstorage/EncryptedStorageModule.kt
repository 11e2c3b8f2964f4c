// Stand-in for the SDK vendor's encrypted-storage module, which no registry serves: a small
// working replacement whose store (format V1) is the "pref_moe_encrypted" file, each value kept
// as the SDK's EncryptedPreferences keeps it, under the instance's storage key. The preference
// migration reads all of it.
package encryptedstorage

import android.content.Context
import android.content.SharedPreferences
import app.model.InstanceMeta
import app.model.ModuleInfo
import app.storage.StorageComponents

class EncryptedStorageModule : EncryptedStorageHandler {

    override fun getModuleInfo(): List<ModuleInfo> = listOf(ModuleInfo("encrypted-storage", "stand-in", false))

    override fun getEncryptedSharedPreference(context: Context, instanceMeta: InstanceMeta): SharedPreferences {
        val file = context.getSharedPreferences("pref_moe_encrypted", Context.MODE_PRIVATE)
        val store = StorageComponents.encryptedStore(context, instanceMeta, "pref_moe_encrypted")
        return object : SharedPreferences by file {
            override fun getAll(): Map<String, *> = store.getAll()
        }
    }
}
