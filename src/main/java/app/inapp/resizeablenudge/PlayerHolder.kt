package app.inapp.resizeablenudge

import android.media.MediaPlayer
import android.net.Uri
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import app.handlers.MultiLogLambda
import app.inapp.meta.WidgetBuilderMeta
import app.inapp.model.InAppWidget
import app.inapp.model.enums.DisplaySize
import app.inapp.model.style.ContainerStyle
import app.internal.LayoutUtils
import app.model.BitmapDimension
import com.fenralin.sahi_trade_app.R
import inapp.video.InAppVideoView
import v4.DeviceAddPayload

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

    /**
     * The nudge's media container: the video of [uri] at the widget's size (its height -2 gives
     * 16:9), minimised, over its controllers (play and pause in the centre, sound off and on at the
     * bottom start, maximise and minimise at the bottom end), which a tap on the video shows.
     */
    fun createView(widget: InAppWidget, uri: Uri, primaryContainerLayout: RelativeLayout, toExclude: BitmapDimension): View {
        val context = widgetBuilderMeta.context
        val mediaDimension = LayoutUtils.calculateStyleDimension(widgetBuilderMeta.layoutSize.dimension, widget.component.style)
        if (mediaDimension.height == -2) mediaDimension.height = mediaDimension.width * 9 / 16
        val mediaContainer = FrameLayout(context)
        videoView.layoutParams = FrameLayout.LayoutParams(mediaDimension.width, mediaDimension.height, Gravity.CENTER)
        mediaContainer.addView(videoView)
        val controllerContainer = FrameLayout(context).apply {
            layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            visibility = View.GONE
        }
        val play = createControllerButton(Gravity.CENTER, R.drawable.ic_nudge_play)
        val pause = createControllerButton(Gravity.CENTER, R.drawable.ic_nudge_pause).apply { visibility = View.GONE }
        play.setOnClickListener(PlaybackClickListener(this, 0))
        pause.setOnClickListener(PlaybackClickListener(this, 1))
        videoView.setVideoPlaybackListener(DeviceAddPayload(this, play, pause))
        val soundOff = createControllerButton(Gravity.BOTTOM or Gravity.START, R.drawable.ic_nudge_sound_off)
        val soundOn = createControllerButton(Gravity.BOTTOM or Gravity.START, R.drawable.ic_nudge_sound_on)
        soundOff.setOnClickListener(AudioToggleListener(this, soundOff, soundOn, 0))
        soundOn.setOnClickListener(AudioToggleListener(this, soundOff, soundOn, 1))
        updateAudioButtons(videoView.isMuted(), soundOff, soundOn)
        listOf(play, pause, soundOff, soundOn).forEach { controllerContainer.addView(it) }
        currentDisplaySize = DisplaySize.MINIMISED
        setupControllers(primaryContainerLayout, mediaContainer, mediaDimension, currentDisplaySize, controllerContainer, videoView)
        mediaContainer.addView(controllerContainer)
        mediaContainer.setOnClickListener { showController(controllerContainer, true) }
        val primaryContainerStyle = widgetBuilderMeta.nudgeConfig.sizeConfig.style as ContainerStyle
        videoView.setOnPreparedListener { mediaPlayer ->
            widgetBuilderMeta.sdkInstance.logger.log(message = MultiLogLambda(13, this, mediaPlayer))
            VideoPreparedListener(this, controllerContainer, primaryContainerStyle, mediaDimension, toExclude).onPrepared(mediaPlayer)
        }
        videoView.setOnErrorListener(VideoErrorListener(this, primaryContainerLayout))
        videoView.setOnCompletionListener(VideoCompletionListener(this, controllerContainer))
        videoView.setVideoURI(uri)
        return mediaContainer
    }
}
