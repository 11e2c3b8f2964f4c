/*
 * Extends VideoView for in-app messages, keeping a coarse playback state, a position to resume
 * from and a mute flag. pause() stores the position after stopping, and start() seeks to it before
 * playing, so a pause followed by a start resumes where playback left off. When a PlaybackControls
 * listener is set, both methods cast it to DeviceAddPayload and swap its play and pause ImageViews
 * depending on whether the holder's video view is playing. Each step is logged through
 * VideoLogSupplier by message index.
 */
package inapp.video

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.VideoView
import app.inapp.resizeablenudge.PlayerHolder
import app.model.SdkInstanceContext
import playback.PlaybackControls
import v4.DeviceAddPayload

internal class InAppVideoView(
    private val sdkInstance: SdkInstanceContext,
    context: Context,
) : VideoView(context) {
    val logTag = "InApp_8.7.1_MoEVideoView"

    private var playbackControls: PlaybackControls? = null

    var playbackState = PlaybackState.NONE
        private set

    /**
     * Starts at 0, so a first start() seeks to the beginning of the video.
     */
    var savedPosition = 0

    private var muted = true

    override fun onAttachedToWindow() {
        sdkInstance.logger.log(message = VideoLogSupplier(this, 0))
        super.onAttachedToWindow()
    }

    override fun onDetachedFromWindow() {
        sdkInstance.logger.log(message = VideoLogSupplier(this, 1))
        super.onDetachedFromWindow()
    }

    override fun pause() {
        super.pause()
        sdkInstance.logger.log(message = VideoLogSupplier(this, 3))
        // Read after super.pause(), so it holds the position where playback stopped; message 4
        // then logs this value.
        savedPosition = getCurrentPosition()
        sdkInstance.logger.log(message = VideoLogSupplier(this, 4))
        val listener = playbackControls
        if (listener != null) {
            val controls = listener as DeviceAddPayload
            // Once playback has stopped, swap the pause button for the play button.
            if (!(controls.playerHolder as PlayerHolder).videoView.isPlaying) {
                (controls.pauseButton as ImageView).visibility = View.GONE
                (controls.playButton as ImageView).visibility = View.VISIBLE
            }
        }
        // Set whether or not a listener is attached.
        playbackState = PlaybackState.PAUSED
    }

    fun setMute(value: Boolean) {
        muted = value
    }

    fun isMuted(): Boolean = muted

    fun setVideoPlaybackListener(listener: PlaybackControls) {
        sdkInstance.logger.log(message = VideoLogSupplier(this, 6))
        playbackControls = listener
    }

    override fun start() {
        sdkInstance.logger.log(message = VideoLogSupplier(this, 7))
        // Seeking before super.start() makes playback resume from savedPosition, for example 4200
        // ms after an earlier pause at that point.
        seekTo(savedPosition)
        super.start()
        playbackState = PlaybackState.STARTED
        val listener = playbackControls
        if (listener != null) {
            val controls = listener as DeviceAddPayload
            // While playing, swap the play button for the pause button.
            if ((controls.playerHolder as PlayerHolder).videoView.isPlaying) {
                (controls.playButton as ImageView).visibility = View.GONE
                (controls.pauseButton as ImageView).visibility = View.VISIBLE
            }
        }
    }
}
