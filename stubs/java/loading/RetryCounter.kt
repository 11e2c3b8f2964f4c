package loading

/**
 * Stand-in for the media loader's fallback options: only what the project calls.
 */
interface RetryCounter {
    fun isAvailable(type: Int): Boolean
}
