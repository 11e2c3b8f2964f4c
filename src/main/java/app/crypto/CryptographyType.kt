package app.crypto

/**
 * Whether a cipher request encrypts or decrypts its text.
 */
enum class CryptographyType {
    ENCRYPT,
    DECRYPT
}
