package analytics

/**
 * Stand-in for Crashlytics' analytics event logger used when no Firebase Analytics is present: only what the project calls.
 */
interface SkippedEventLogger {
    fun logEvent(bundle: android.os.Bundle)
}
