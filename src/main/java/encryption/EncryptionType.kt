package encryption

/**
 * Whether an app's SDK storage is encrypted; stored as the ordinal, so the order is fixed.
 */
enum class EncryptionType {
    NON_ENCRYPTED,
    ENCRYPTED
}
