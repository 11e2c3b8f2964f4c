package inapp.video

import android.app.Application
import android.media.MediaPlayer
import android.widget.FrameLayout
import android.view.View
import android.widget.ImageView
import app.core.parseConfigPayload
import app.core.toSettings
import app.inapp.meta.NudgeConfig
import app.inapp.meta.SizeConfig
import app.inapp.meta.WidgetBuilderMeta
import app.inapp.model.style.InAppStyle
import app.inapp.model.enums.DisplaySize
import app.inapp.model.style.ContainerStyle
import app.inapp.resizeablenudge.PlayerHolder
import app.inapp.resizeablenudge.VideoPreparedListener
import app.model.BitmapDimension
import app.model.InstanceMeta
import app.model.Margin
import app.model.Padding
import app.model.SdkInstanceContext
import app.model.ViewCreationMeta
import app.sdk.logging.DataCenter
import com.moengage.inapp.model.enums.InAppPosition
import config.InitConfig
import config.SdkConfig
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import v4.DeviceAddPayload

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class InAppVideoViewTest {
    private val context = RuntimeEnvironment.getApplication()
    private val instance = SdkInstanceContext(
        InstanceMeta("VID1", "VID1", true),
        InitConfig(SdkConfig("VID1", DataCenter.DATA_CENTER_3)),
        toSettings(parseConfigPayload(JSONObject()))
    )
    private val noSpace = Margin(0.0, 0.0, 0.0, 0.0)

    /** The video's player inside a 320x480 bottom nudge. */
    private fun playerHolder(video: InAppVideoView) = PlayerHolder(
        WidgetBuilderMeta(
            instance, context, 1f, ViewCreationMeta(BitmapDimension(320, 480), 0),
            NudgeConfig(InAppPosition.BOTTOM, SizeConfig(InAppStyle(100.0, 100.0, noSpace, Padding(0.0, 0.0, 0.0, 0.0))))
        ),
        video
    )

    @Test
    fun playAndPauseSwapTheButtonsAndPlayResumesWherePaused() {
        val video = InAppVideoView(instance, context)
        val play = ImageView(context)
        val pause = ImageView(context)
        video.setVideoPlaybackListener(DeviceAddPayload(playerHolder(video), play, pause))

        video.start()
        assertEquals(PlaybackState.STARTED, video.playbackState)
        assertEquals(listOf(View.GONE, View.VISIBLE), listOf(play.visibility, pause.visibility))

        video.seekTo(1500)
        video.pause()
        assertEquals(PlaybackState.PAUSED, video.playbackState)
        assertEquals(listOf(View.VISIBLE, View.GONE), listOf(play.visibility, pause.visibility))

        video.seekTo(0)
        video.start()
        assertEquals(1500, video.currentPosition)
        assertEquals(listOf(View.GONE, View.VISIBLE), listOf(play.visibility, pause.visibility))
    }

    @Test
    fun aFullscreenVideoOfUnknownSizeKeepsItsHeightAndPlays() {
        val video = InAppVideoView(instance, context).apply { layoutParams = FrameLayout.LayoutParams(100, 50) }
        val holder = playerHolder(video).apply { currentDisplaySize = DisplaySize.FULLSCREEN }
        val controller = FrameLayout(context)
        val style = ContainerStyle(100.0, 100.0, noSpace, Padding(0.0, 0.0, 0.0, 0.0), null)

        // A player that has not read the video yet reports its width as 0.
        VideoPreparedListener(holder, controller, style, BitmapDimension(0, 0), BitmapDimension(0, 0)).onPrepared(MediaPlayer())

        assertEquals(listOf(320, 50), listOf(video.layoutParams.width, video.layoutParams.height))
        assertEquals(PlaybackState.STARTED, video.playbackState)
    }
}
