// Stand-in for the media player's loader (an outside library's fragment): its "don't retry"
// decision.
package loading

object TaskLoader {
    @JvmField
    val NO_RETRY = RetryDecision(2, -9223372036854775807L)
}
