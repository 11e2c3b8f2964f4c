package encryption

/**
 * The format of an app's SDK preferences: plain, or encrypted in the first or second format.
 */
enum class PrefState {
    NON_ENCRYPTED,
    ENCRYPTED_V1,
    ENCRYPTED_V2
}
