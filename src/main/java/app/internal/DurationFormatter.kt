/*
 * Turns a millisecond duration into MM:SS, or HH:MM:SS from one hour up; 3725000 ms gives
 * 01:02:05.
 */
package app.internal

@Suppress("FunctionName")
internal fun formatDuration(durationMillis: Long): String {
    val duration = durationMillis.toInt()
    val hours = duration / 3600000
    val minutes = duration / 60000 % 60
    val seconds = duration % 60000 / 1000

    return when {
        hours > 0 -> String.format("%02d:%02d:%02d", hours, minutes, seconds) // with hours
        else -> String.format("%02d:%02d", minutes, seconds)
    }
}
