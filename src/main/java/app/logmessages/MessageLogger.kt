package app.logmessages

import app.storage.StorageComponents
import encryption.EncryptionType
import encryption.PrefState

/**
 * Log text of the stored storage-encryption state next to the configured one.
 */
class MessageLogger(
    private val storage: StorageComponents,
    private val encryptionType: EncryptionType,
    private val prefState: PrefState,
    private val encryptionEnabled: Boolean
) : () -> String {
    override fun invoke(): String =
        "Core_StorageEncryptionHandler setupEncryption() : stored encryption: $encryptionType, preference state: $prefState, encryption enabled in config: $encryptionEnabled"
}
