package settings

import flags.PrivacyConfig
import session.RetryStrategy

/**
 * Stand-in for Crashlytics' settings: expiry, session data, feature flags and on-demand upload rates: only what the project calls.
 */
class RetryPolicy(
    val expiresAtMillis: Long,
    val sessionData: RetryStrategy,
    val featureFlagData: PrivacyConfig,
    val onDemandUploadRatePerMinute: Double,
    val onDemandBackoffBase: Double,
    val onDemandBackoffStepDurationSeconds: Int
)
