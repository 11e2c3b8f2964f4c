// Stand-in for the SDK vendor's security module (com.moengage.core.internal.security.SecurityHandler),
// which no registry serves: a small working replacement that encrypts with AES/GCM under the given
// secret key and writes Base64 text (12-byte IV followed by the cipher text).
package com.moengage.core.internal.security

import android.util.Base64
import app.model.ModuleInfo
import java.security.SecureRandom
import javax.crypto.Cipher
import javax.crypto.SecretKey
import javax.crypto.spec.GCMParameterSpec

open class SecurityHandler {

    open fun getModuleInfo(): List<ModuleInfo> = listOf(ModuleInfo("security", "stand-in", false))

    open fun encryptUsingSecretKey(secretKey: SecretKey, data: ByteArray): String {
        val iv = ByteArray(12).also { SecureRandom().nextBytes(it) }
        val cipher = Cipher.getInstance("AES/GCM/NoPadding")
        cipher.init(Cipher.ENCRYPT_MODE, secretKey, GCMParameterSpec(128, iv))
        return Base64.encodeToString(iv + cipher.doFinal(data), Base64.NO_WRAP)
    }

    open fun decryptUsingSecretKey(secretKey: SecretKey, data: String): ByteArray {
        val bytes = Base64.decode(data, Base64.NO_WRAP)
        val cipher = Cipher.getInstance("AES/GCM/NoPadding")
        cipher.init(Cipher.DECRYPT_MODE, secretKey, GCMParameterSpec(128, bytes, 0, 12))
        return cipher.doFinal(bytes, 12, bytes.size - 12)
    }
}
