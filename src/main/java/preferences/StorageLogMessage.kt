package preferences

import app.storage.StorageComponents

/**
 * Log texts of the storage encryption step of the SDK initialisation, chosen by [index].
 */
class StorageLogMessage(private val index: Int, private val storage: StorageComponents) : () -> String {
    override fun invoke(): String = when (index) {
        8 -> "Core_StorageEncryptionHandler setupEncryption() : "
        9 -> "Core_StorageEncryptionHandler setupEncryption() : encryption disabled, decrypting the stored data"
        10 -> "Core_StorageEncryptionHandler setupEncryption() : encryption enabled, encrypting the stored data"
        11 -> "Core_StorageEncryptionHandler setupEncryption() : migrating the encrypted data to the current format"
        12 -> "Core_StorageEncryptionHandler setupEncryption() : completed"
        else -> "Core_StorageEncryptionHandler setupEncryption() : failed"
    }
}
