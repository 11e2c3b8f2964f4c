package time

/**
 * Stand-in for the transport runtime's clock: only what the project calls.
 */
interface ElapsedTimeProvider {
    fun elapsedTime(): Long
}
