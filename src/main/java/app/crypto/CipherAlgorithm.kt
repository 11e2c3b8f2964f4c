package app.crypto

enum class CipherAlgorithm {
    AES_256_GCM
}
