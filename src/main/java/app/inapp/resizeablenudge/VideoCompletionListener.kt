/*
 * Handles the end of playback without replaying: it pauses the owner's video view, sets that
 * view's savedPosition to 0 and asks the owner to show the controller with auto-hide turned off.
 */
package app.inapp.resizeablenudge

import android.media.MediaPlayer
import android.widget.FrameLayout

internal class VideoCompletionListener(
    private val owner: PlayerHolder,
    private val controllerLayout: FrameLayout
) : MediaPlayer.OnCompletionListener {
    override fun onCompletion(mp: MediaPlayer) {
        owner.widgetBuilderMeta.sdkInstance.logger.log {
            "${owner.tag} onMediaPlayComplete() : will stop the video and not replay"
        }
        owner.videoView.apply {
            pause()
            owner.widgetBuilderMeta.sdkInstance.logger.log {
                "onCompletion(): will reset current position, and set showController as false."
            }
            savedPosition = 0
            owner.showController(controllerLayout, false)
        }
    }
}
