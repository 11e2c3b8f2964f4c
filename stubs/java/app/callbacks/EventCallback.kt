package app.callbacks

/**
 * Stand-in for an analytics event callback of a bundled library: only what the project calls.
 */
interface EventCallback {
    fun onEvent(timestamp: Long, name: String?)

    fun onComplete()
}
