/*
 * Picks the global observer's fixed log line by id: 0 for onResume, 1 for onStart, and any other
 * id for onStop.
 */
package app.lifecycle

internal class GlobalLifecycleLogMessage(
    observer: GlobalLifecycleObserver,
    private val messageId: Int
) : () -> Any? {
    override fun invoke(): Any? {
        return when (messageId) {
            0 -> "Core_GlobalApplicationLifecycleHandler onResume() : "
            1 -> "Core_GlobalApplicationLifecycleHandler onStart() : "
            else -> "Core_GlobalApplicationLifecycleHandler onStop() : "
        }
    }
}
