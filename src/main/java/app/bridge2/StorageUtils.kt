/*
 * Provides storage helpers for one SDK instance: deleting the encrypted preferences file and the
 * encrypted interactions database, and encrypting or decrypting strings. Both deletions catch and
 * log every Throwable, so callers never see a failure. Encryption and decryption are gated by the
 * same data-tracking options flag. When that flag is on, they use AES-256-GCM with a key fetched
 * from EncryptionKeyProvider on each call. When it is off, they return the input unchanged, so
 * stored data must be read back with the same flag setting it was written with.
 */
package app.bridge2

import android.content.Context
import android.content.SharedPreferences
import config.InitConfig
import config.SdkConfig
import app.crypto.CipherAlgorithm
import app.logging.ContextLogAdapter
import app.logging.Logger2
import app.model.SdkInstanceContext as SdkInstance
import security.SecurityHandlerHolder
import app.tracking.DataTrackingConfig
import app.tracking.DataTrackingOptions
import com.google.firebase.messaging.s_2

internal object StorageUtils {
    private const val TAG = "Core_StorageUtils"

    /**
     * Deletes the encrypted shared preferences file if present.
     *
     * param ---> context
     * param ---> sdkInstance
     */
    fun deleteEncryptedPreferences(sdkInstance: SdkInstance, context: Context) {
        try {
            sdkInstance.logger.log(message = { "$TAG deleteEncryptedPreferences(): Trying to delete encrypted shared preferences file." })
            sdkInstance.logger.log(message = { "deleteSharedPreferences(\"pref_moe_encrypted\")" })
            // The Boolean result is ignored, so an absent file and a deleted file look the same to
            // callers.
            context.deleteSharedPreferences("pref_moe_encrypted")
        } catch (t: Throwable) {
            sdkInstance.logger.log(1, t) { "$TAG deleteEncryptedPreferences(): Failed to delete encrypted shared preferences file" }
        }
    }

    /**
     * Deletes the encrypted interactions database if present.
     *
     * param ---> context
     * param ---> sdkInstance
     */
    fun deleteInteractionsDatabase(sdkInstance: SdkInstance, context: Context) {
        try {
            sdkInstance.logger.log(message = { "$TAG deleteInteractionsDatabase(): Deleting database" })
            // Builds a fresh config from this instance's id and data center, with data tracking
            // forced on. It is used only to supply the log config for the logger created below.
            val initConfig = InitConfig(SdkConfig(sdkInstance.instanceMeta.instanceId, sdkInstance.initConfig.dataCenter))
            initConfig.dataTracking = DataTrackingConfig(DataTrackingOptions(true))
            // Builds a logger bound to this instance's configuration
            val logger = Logger2(
                "MoEngage",
                sdkInstance.instanceMeta.instanceId,
                setOf(ContextLogAdapter(initConfig.logConfig))
            )
            s_2(logger)
            // The Boolean result of deleteDatabase is ignored, so a missing database is not
            // treated as an error.
            context.deleteDatabase("MOEInteractions_Encrypted")
            sdkInstance.logger.log(message = { "$TAG deleteInteractionsDatabase(): Database deleted" })
        } catch (t: Throwable) {
            sdkInstance.logger.log(1, t) { "$TAG deleteInteractionsDatabase(): Failed to delete database" }
        }
    }

    /**
     * Checks whether Data encryption is enabled.
     *
     * param ---> sdkInstance.initConfig.dataTracking.options.isEnabled
     */
    internal fun isEncryptionEnabled(sdkInstance: SdkInstance): Boolean {
        // The "encryption" answer is the data-tracking options flag, the same flag that
        // encryptData and decryptData test.
        val isEnabled = sdkInstance.initConfig.dataTracking.options.isEnabled
        sdkInstance.logger.log(message = { "$TAG isEncryptionEnabled(): $isEnabled" })
        return isEnabled
    }

    /**
     * Encrypts a data if encryption is enabled, else returns it unchanged.
     *
     * param ---> data
     */
    internal fun encryptData(sdkInstance: SdkInstance, context: Context, data: String): String {
        // With the flag off, the plain input is returned, for example "abc" comes back as "abc".
        if (!sdkInstance.initConfig.dataTracking.options.isEnabled) return data

        // The key string is converted to bytes with the platform default charset on every call.
        return SecurityHandlerHolder.encrypt(
            algorithm = CipherAlgorithm.AES_256_GCM,
            encryptionKey = EncryptionKeyProvider.getKey(
                sdkInstance = sdkInstance,
                context = context
            ).toByteArray(),
            data = data
        )
    }

    /**
     * Decrypts a data if encryption is enabled, else returns it unchanged.
     *
     * param ---> data
     */
    internal fun decryptData(sdkInstance: SdkInstance, context: Context, data: String): String {
        // Mirrors encryptData: with the flag off, the input is returned untouched, so data written
        // while the flag was off is never passed to decrypt.
        if (!sdkInstance.initConfig.dataTracking.options.isEnabled) return data

        return SecurityHandlerHolder.decrypt(
            algorithm = CipherAlgorithm.AES_256_GCM,
            encryptionKey = EncryptionKeyProvider.getKey(
                sdkInstance = sdkInstance, context = context
            ).toByteArray(),
            data = data
        )
    }

    /**
     * Returns the private shared preferences file with the given name.
     */
    fun getSharedPreferences(context: Context, name: String): SharedPreferences {
        // Mode 0 is Context.MODE_PRIVATE, so only this app can read the file.
        return context.getSharedPreferences(name, 0)
    }
}
