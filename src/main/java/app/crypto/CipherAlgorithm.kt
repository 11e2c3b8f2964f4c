package app.crypto

/**
 * Ciphers the SDK's security layer offers.
 */
enum class CipherAlgorithm {
    AES_256_GCM
}
