package app.time

/**
 * Stand-in for the datatransport Clock.
 */
interface WallClock {
    fun currentTimeMillis(): Long
}
