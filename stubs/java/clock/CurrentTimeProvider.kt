package clock

/**
 * Stand-in for Crashlytics' current-time provider: only what the project calls.
 */
interface CurrentTimeProvider
