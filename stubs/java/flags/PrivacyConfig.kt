package flags

/**
 * Stand-in for Crashlytics' feature flag settings: only what the project calls.
 */
class PrivacyConfig(
    val version: Int,
    val collectReports: Boolean,
    val collectAnrs: Boolean,
    val collectBuildIds: Boolean
)
