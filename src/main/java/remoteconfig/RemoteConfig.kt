package remoteconfig

import analytics.AnalyticsConfig
import push.PushConfig
import io.sentry.hints.i_2
import tracking.config.LogConfig
import tracking.config.RemoteDataTrackingConfig
import modules.ModuleConfig

/**
 * representation of remote configuration of SDk.
 */
data class RemoteConfig(
    val isAppEnabled: Boolean,
    val moduleStatus: ModuleConfig,
    val dataTrackingConfig: RemoteDataTrackingConfig,
    val analyticsConfig: AnalyticsConfig,
    val pushConfig: PushConfig,
    val logConfig: LogConfig,
    val rttConfig: i_2,
    val inAppConfig: ModuleConfig,
    val networkConfig: ModuleConfig,
    val syncInterval: Long
) {
    /** Whether the app is enabled by the remote config. */
    val isEnabled: Boolean get() = isAppEnabled

    /** Custom attribution keys to collect; none are configured remotely. */
    val attribution: AttributionConfig = AttributionConfig()
}
