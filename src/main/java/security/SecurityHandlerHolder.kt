package security

import app.crypto.CipherAlgorithm
import com.moengage.core.internal.security.SecurityHandler
import errors.CipherException
import errors.EncryptionException
import java.security.SecureRandom
import java.util.Base64
import javax.crypto.Cipher
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * Payload cipher of the SDK. AES-256-GCM: the text is Base64 of a 12-byte IV followed by the
 * cipher text and its 128-bit tag.
 */
object SecurityHandlerHolder {
    const val TAG = "Core_SecurityManager"

    /**
     * The storage security module; null when it is not integrated.
     */
    @Volatile
    var securityHandler: SecurityHandler? = SecurityHandler()

    private const val IV_SIZE = 12
    private const val TAG_BITS = 128

    @Throws(EncryptionException::class, CipherException::class)
    fun encrypt(algorithm: CipherAlgorithm, encryptionKey: ByteArray, data: String): String {
        val cipher = cipher(algorithm, encryptionKey)
        val iv = ByteArray(IV_SIZE).also { SecureRandom().nextBytes(it) }
        val out = try {
            cipher.init(Cipher.ENCRYPT_MODE, SecretKeySpec(encryptionKey, "AES"), GCMParameterSpec(TAG_BITS, iv))
            cipher.doFinal(data.toByteArray(Charsets.UTF_8))
        } catch (e: Exception) {
            throw CipherException("encrypt(): " + e.message, e)
        }
        return Base64.getEncoder().encodeToString(iv + out)
    }

    @Throws(EncryptionException::class, CipherException::class)
    fun decrypt(algorithm: CipherAlgorithm, encryptionKey: ByteArray, data: String): String {
        val cipher = cipher(algorithm, encryptionKey)
        return try {
            val all = Base64.getMimeDecoder().decode(data)
            cipher.init(Cipher.DECRYPT_MODE, SecretKeySpec(encryptionKey, "AES"), GCMParameterSpec(TAG_BITS, all, 0, IV_SIZE))
            String(cipher.doFinal(all, IV_SIZE, all.size - IV_SIZE), Charsets.UTF_8)
        } catch (e: Exception) {
            throw CipherException("decrypt(): " + e.message, e)
        }
    }

    private fun cipher(algorithm: CipherAlgorithm, encryptionKey: ByteArray): Cipher {
        if (encryptionKey.size != 32) {
            throw EncryptionException("$algorithm needs a 256-bit key, got ${encryptionKey.size * 8} bits")
        }
        return Cipher.getInstance("AES/GCM/NoPadding")
    }
}
