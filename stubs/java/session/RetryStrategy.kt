package session

/**
 * Stand-in for Crashlytics' session data settings: only what the project calls.
 */
class RetryStrategy(val maxCustomExceptionEvents: Int)
