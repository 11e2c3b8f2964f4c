/*
 * Finishes setting up a video once MediaPlayer has prepared it: it sets crop-to-fit scaling, hands
 * the player to the owner, refreshes the audio state and shows the controller with auto-hide. It
 * then sizes the video view for the owner's current display size. Last, it starts, resumes or
 * holds playback according to the view's recorded playback state.
 */
package app.inapp.resizeablenudge

import android.media.MediaPlayer
import android.widget.FrameLayout
import app.inapp.model.enums.DisplaySize
import app.inapp.model.style.ContainerStyle
import inapp.video.PlaybackState
import app.internal.LayoutUtils
import app.model.BitmapDimension

internal class VideoPreparedListener(
    private val owner: PlayerHolder,
    private val controllerLayout: FrameLayout,
    private val primaryContainerStyle: ContainerStyle,
    private val campaignViewDimension: BitmapDimension,
    private val toExclude: BitmapDimension
) : MediaPlayer.OnPreparedListener {
    override fun onPrepared(mp: MediaPlayer) {
        val builder = owner.widgetBuilderMeta
        val logger = builder.sdkInstance.logger
        logger.log {
            "${owner.tag} on MediaPlayer Prepared"
        }

        // This mode fills the view's bounds while keeping the video's aspect ratio, cropping
        // whatever overflows.
        mp.setVideoScalingMode(MediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING)
        owner.mediaPlayer = mp
        owner.updateAudioState()
        owner.showController(controllerLayout, true)
        val displaySize = owner.currentDisplaySize
        val videoView = owner.videoView
        when (displaySize) {
            DisplaySize.FULLSCREEN -> {
                val containerSize =
                    LayoutUtils.calculateContainerSize(builder.layoutSize, primaryContainerStyle)
                videoView.layoutParams.width = containerSize.width
                // Height follows the video aspect ratio: a 1280x720 video at width 1080 gives 607.
                // MediaPlayer reports videoWidth 0 when it is unknown; the height is then kept.
                if (mp.videoWidth != 0) {
                    videoView.layoutParams.height = mp.videoHeight * containerSize.width / mp.videoWidth
                }

                logger.log {
                    "${owner.tag} onPrepared(): fullscreen, set dimension: $containerSize"
                }
            }
            DisplaySize.MINIMISED -> {
                // Minimised width is the campaign width plus toExclude's width, and height is the
                // campaign height with no aspect-ratio step. Example: campaign 300x200 with
                // toExclude width 24 gives 324x200.
                videoView.layoutParams.width =
                    campaignViewDimension.width + toExclude.width
                videoView.layoutParams.height = campaignViewDimension.height
                logger.log {
                    "${owner.tag} onPrepared(): minimised, set dimension: $campaignViewDimension"
                }
            }
            else -> {
                //no-op
            }
        }
        builder.sdkInstance.logger.log {
            "onPrepared(): will start/resume the video"
        }

        // NONE and STARTED both start playback. PAUSED seeks to the view's current position and
        // stays paused. Any other state leaves playback as it is.
        when (videoView.playbackState) {
            PlaybackState.NONE -> {
                videoView.start()
            }

            PlaybackState.STARTED -> {
                videoView.start()
            }

            PlaybackState.PAUSED -> {
                videoView.seekTo(videoView.currentPosition)
                videoView.pause()
            }

            else -> {
                //no-op
            }
        }
    }
}
