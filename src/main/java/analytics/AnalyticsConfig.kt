package analytics

/**
 * Analytics part of the remote config: session inactivity duration in milliseconds and the
 * source identifiers.
 */
data class AnalyticsConfig(
    val sessionInActiveDuration: Long,
    val sourceIdentifiers: Set<String>
)
