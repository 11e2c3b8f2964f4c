package loading

/**
 * Stand-in for the media loader's fallback selection: only what the project calls.
 */
class RetryDecision(val type: Int, val exclusionDurationMs: Long)
