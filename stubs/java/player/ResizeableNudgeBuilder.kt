// Stand-in for the log-message lambda of the in-app video nudge (an outside library's fragment): the line for a holder and an id.
package player

class ResizeableNudgeBuilder(@JvmField val holder: PlayerHolder, @JvmField val id: Int) : () -> Any {
    override fun invoke(): Any = "InApp_8.7.1_VideoNudge onVideoLoadFailure() : $id"
}
