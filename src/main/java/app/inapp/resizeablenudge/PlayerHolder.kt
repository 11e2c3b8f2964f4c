package app.inapp.resizeablenudge

import android.media.MediaPlayer
import android.widget.ImageView
import app.inapp.meta.WidgetBuilderMeta
import inapp.video.InAppVideoView

/**
 * The video nudge: its video view, the media player once prepared, and the background image shown
 * instead of the video when it fails. currentLayout is 1 once the background image is removed.
 */
internal class PlayerHolder(
    widgetBuilderMeta: WidgetBuilderMeta,
    val videoView: InAppVideoView
) : ResizeableNudgeBuilder(widgetBuilderMeta) {

    var mediaPlayer: MediaPlayer? = null

    var backgroundImageView: ImageView? = null

    var currentLayout = 0

    /**
     * Applies the video view's mute state to the player: volume 0 when muted, full otherwise.
     */
    fun updateAudioState() {
        val player = mediaPlayer ?: return
        val volume = if (videoView.isMuted()) 0f else 1f
        player.setVolume(volume, volume)
    }
}
