package config

import app.sdk.logging.DataCenter
import app.tracking.DataTrackingConfig
import app.model.config.IntegrationPartner
import app.tracking.DataTrackingOptions
import environment.Environment2
import sdkstate.AccountType
import settings.LogSettings

/**
 * The configuration an SDK instance runs with, taken from the app's [SdkConfig]; the parts the app
 * doesn't set keep their defaults (encryption, JWT and registration off, push on).
 */
class InitConfig(val sdkConfig: SdkConfig) {
    val appId: String = sdkConfig.appId
    val dataCenter: DataCenter = sdkConfig.dataCenter
    var logConfig: LogSettings = sdkConfig.logSettings
    val environmentConfig = EnvironmentConfig(sdkConfig.bundleWrapper.environment)
    var accountMeta: AccountType? = null
    val appStatus = AppStatus(false)
    val authorizationConfig = AuthorizationConfig(false)
    val fcmConfig = FcmConfig(false)
    val networkConfig = NetworkConfig(NetworkEncryptionConfig(false))

    /** Request encryption follows [networkConfig]'s encryption config, as the init sets it. */
    val networkRequestConfig get() = NetworkRequestConfig(NetworkDataSecurityConfig(networkConfig.encryptionConfig.enabled), NetworkAuthorizationConfig(false))
    var dataTracking = DataTrackingConfig(DataTrackingOptions(false))

    /**
     * Storage encryption follows the data tracking options, so both names read one setting.
     */
    val security get() = SecurityConfig(StorageEncryption(dataTracking.options.isEnabled))
    val trackingConfig = TrackingConfig(true)
    val syncConfig = SyncConfig(PushSyncConfig(sdkConfig.push.toggle.isEnabled), 20L, RetentionConfig(0L))
    val dataSync = DataSyncConfig(0L)
    val userRegistrationConfig = UserRegistrationConfig(false)
    var integrationPartner: IntegrationPartner? = null
    /** In-app settings of the host app: activities on which no in-app is shown. */
    val inAppConfig = InAppConfig(emptySet())

    val pushConfig get() = PushConfig(NotificationConfig(sdkConfig.push.meta))

    class PushConfig(val notificationConfig: NotificationConfig)

    /** The app's notification look; -1 marks a resource it did not set. */
    class NotificationConfig(meta: settings.NotificationMeta?) {
        val smallIconRes = meta?.smallIcon ?: -1
        val defaultImageRes = meta?.largeIcon ?: -1
        val isBigPictureEnabled = meta?.isLargeIconDisplayEnabled ?: false
        val isMultipleNotificationInDrawerEnabled = meta?.isMultipleNotificationInDrawerEnabled ?: false
        val colorRes = -1
    }

    class EnvironmentConfig(val environment: Environment2) {
        val currentEnvironment get() = environment
    }
    class AppStatus(val isDisabled: Boolean)
    class AuthorizationConfig(val isJwtEnabled: Boolean)
    class FcmConfig(val isOptedOut: Boolean)
    class NetworkConfig(var encryptionConfig: NetworkEncryptionConfig)
    class NetworkRequestConfig(
        val networkDataSecurityConfig: NetworkDataSecurityConfig,
        val networkAuthorizationConfig: NetworkAuthorizationConfig
    )
    class NetworkDataSecurityConfig(val isEncryptionEnabled: Boolean)
    class NetworkAuthorizationConfig(val isJwtEnabled: Boolean)
    class SecurityConfig(val storageEncryption: StorageEncryption)
    class StorageEncryption(val enabled: Boolean)
    class TrackingConfig(val isDeviceAttributeTrackingEnabled: Boolean)
    class SyncConfig(val pushConfig: PushSyncConfig, val delay: Long, val analyticsConfig: RetentionConfig)
    class PushSyncConfig(val isEnabled: Boolean)
    class RetentionConfig(val retention: Long)
    class DataSyncConfig(val syncInterval: Long)
    class UserRegistrationConfig(val isRegistrationEnabled: Boolean)
    class InAppConfig(val blockedActivities: Set<String>)
}
