package core.encryption

/**
 * Reacts to storage encryption being turned on or off (log tag Core_EncryptionHandler).
 */
class EncryptionHandler
