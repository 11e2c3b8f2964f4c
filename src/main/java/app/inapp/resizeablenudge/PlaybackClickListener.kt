/*
 * Starts or pauses the owner's video view on click, as fixed by mode at construction; any mode
 * other than 0 pauses.
 */
package app.inapp.resizeablenudge

import android.view.View

internal class PlaybackClickListener(
    private val owner: PlayerHolder,
    private val mode: Int
) : View.OnClickListener {
    //0 play
    //1 pause
    override fun onClick(v: View?) {
        when(mode) {
            0 -> {
                owner.videoView.start()
            }
            else -> {
                owner.videoView.pause()
            }
        }
    }
}
