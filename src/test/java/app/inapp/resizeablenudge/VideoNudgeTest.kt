package app.inapp.resizeablenudge

import android.media.MediaPlayer
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import app.handlers.InAppHost
import app.inapp.meta.NudgeConfig
import app.inapp.meta.SizeConfig
import app.inapp.meta.WidgetBuilderMeta
import app.inapp.model.enums.DisplaySize
import app.inapp.model.style.InAppStyle
import app.model.BitmapDimension
import app.model.Margin
import app.model.Padding
import app.model.ViewCreationMeta
import com.moengage.inapp.model.enums.InAppPosition
import inapp.video.InAppVideoView
import inapp.video.PlaybackState
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class VideoNudgeTest {
    private val host = InAppHost("INAPP_VIDEO")

    @After
    fun tearDown() = host.stop()

    @Test
    fun videoNudgeResizesMutesPlaysRewindsAndDropsItsImageOnError() {
        val activity = host.foreground()
        val style = InAppStyle(-2.0, 40.0, Margin(0.0, 0.0, 0.0, 0.0), Padding(0.0, 0.0, 0.0, 0.0))
        val meta = WidgetBuilderMeta(
            host.instance, activity, 1f, ViewCreationMeta(BitmapDimension(1000, 2000), 0),
            NudgeConfig(InAppPosition.BOTTOM_RIGHT, SizeConfig(style))
        )
        val video = InAppVideoView(host.instance, activity)
        val holder = PlayerHolder(meta, video)
        val primary = RelativeLayout(activity)
        val media = FrameLayout(activity)
        val controllers = FrameLayout(activity)
        media.addView(video, FrameLayout.LayoutParams(400, 225))
        media.addView(controllers)
        primary.addView(media, RelativeLayout.LayoutParams(400, 225))
        val root = activity.window.decorView.rootView as FrameLayout
        root.addView(primary, FrameLayout.LayoutParams(400, 225))
        holder.setupControllers(primary, media, BitmapDimension(1600, 900), DisplaySize.MINIMISED, controllers, video)
        val maximise = controllers.getChildAt(0)
        val minimise = controllers.getChildAt(1)

        maximise.performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(DisplaySize.FULLSCREEN, holder.currentDisplaySize)
        assertEquals(1000, primary.layoutParams.width)
        assertEquals(View.GONE, maximise.visibility)
        assertEquals(View.VISIBLE, minimise.visibility)
        minimise.performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(DisplaySize.MINIMISED, holder.currentDisplaySize)
        assertEquals(400, primary.layoutParams.width)
        assertEquals(View.VISIBLE, maximise.visibility)

        val audioOff = ImageView(activity)
        val audioOn = ImageView(activity)
        AudioToggleListener(holder, audioOff, audioOn, 0).onClick(audioOff)
        assertFalse(video.isMuted())
        assertEquals(View.VISIBLE, audioOn.visibility)
        AudioToggleListener(holder, audioOff, audioOn, 1).onClick(audioOn)
        assertTrue(video.isMuted())
        assertEquals(View.VISIBLE, audioOff.visibility)

        PlaybackClickListener(holder, 0).onClick(null)
        assertEquals(PlaybackState.STARTED, video.playbackState)
        PlaybackClickListener(holder, 1).onClick(null)
        assertEquals(PlaybackState.PAUSED, video.playbackState)

        video.savedPosition = 5000
        controllers.visibility = View.VISIBLE
        VideoCompletionListener(holder, controllers).onCompletion(MediaPlayer())
        assertEquals(0, video.savedPosition)

        val image = ImageView(activity)
        primary.addView(image)
        holder.backgroundImageView = image
        assertTrue(VideoErrorListener(holder, primary).onError(MediaPlayer(), 1, 0))
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(image.parent)
        assertEquals(1, holder.currentLayout)
    }
}
