package encryptedstorage

/**
 * Handler of the encrypted-storage module (the stand-in in stubs/); null when absent.
 */
object EncryptedStorageHandlerHolder {
    @Volatile
    var handler: EncryptedStorageHandler? = EncryptedStorageModule()
}
