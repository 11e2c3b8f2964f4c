// Stand-in for Crashlytics' CurrentTimeProvider (outside code, no served jar here): only what the project calls.
package app.clock

fun interface TimeSource {
    fun getCurrentTimeMillis(): Long
}
