package inapp.model

/**
 * The global delay between in-apps (seconds), when the last in-app was shown and the time it
 * was read at.
 */
class GlobalDelayState(val kind: Int, val delay: Long, val lastShownTime: Long, val currentTime: Long) {
    override fun toString(): String =
        "GlobalDelayState(delay=$delay, lastShownTime=$lastShownTime, currentTime=$currentTime)"
}
