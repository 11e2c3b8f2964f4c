// Stand-in for ExoPlayer's TimestampAdjuster, a fragment of an outside library that the project's InAppActionHandler holds:
// turns 90 kHz timestamps into microseconds plus an offset.
package util

open class TimeAdjuster(val offsetUs: Long) {
    open fun adjust(timestamp90Khz: Long): Long = timestamp90Khz * 1000000L / 90000L + offsetUs
}
