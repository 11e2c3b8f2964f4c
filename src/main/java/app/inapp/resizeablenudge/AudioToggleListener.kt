/*
 * Switches the player's audio on a click: the fixed mode decides whether the video view is muted,
 * then the owner refreshes its audio state and flips which of the two audio buttons is visible.
 */
package app.inapp.resizeablenudge

import android.view.View
import android.widget.ImageView

internal class AudioToggleListener(
    private val owner: PlayerHolder,
    private val audioOffButton: ImageView,
    private val audioOnButton: ImageView,
    private val mode: Int
) : View.OnClickListener {
    //0 unmute
    //1 mute
    override fun onClick(v: View?) {
        // Any mode other than 0 falls into the muting branch, so an unknown value mutes rather
        // than doing nothing.
        when(mode) {
            0 -> {
                owner.videoView.setMute(false)
                owner.updateAudioState()
                owner.updateAudioButtons(
                    false,
                    audioOffButton,
                    audioOnButton
                )
            }
            else -> {
                owner.videoView.setMute(true)
                owner.updateAudioState()
                owner.updateAudioButtons(
                    true,
                    audioOffButton,
                    audioOnButton
                )
            }
        }
    }
}
