package app.inapp.resizeablenudge

import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import app.handlers.InAppHost
import inapp.video.InAppVideoView
import inapp.video.PlaybackState
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testutil.AssetServer
import java.io.File
import java.net.URI
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class VideoNudgeTest {
    private val host = InAppHost("INAPP_VIDEO")

    @After
    fun tearDown() = host.stop()

    @Test
    fun videoNudgePlaysTheCachedVideoAndItsControllersResizeMuteAndPlay() {
        val activity = host.foreground()
        AssetServer(mapOf("/intro.mp4" to ByteArray(64) { it.toByte() })).use { assets ->
            val nudge = host.showInApp(activity, InAppHost.payload("V", "NON_INTRUSIVE").put("position", "BOTTOM_RIGHT")
                .put("style", JSONObject("""{"width": 50}"""))
                .put("widgets", JSONArray("""[{"id": 1, "type": "VIDEO", "content": "${assets.baseUrl}/intro.mp4", "style": {"width": 50}}]""")))
            val media = nudge.findViewById<FrameLayout>(30001)!!
            val video = media.getChildAt(0) as InAppVideoView
            assertEquals(64, File(URI(shadowOf(video).videoURIString)).length())
            val controllers = media.getChildAt(1) as FrameLayout
            val (play, pause, soundOff, soundOn) = (0..3).map { controllers.getChildAt(it) }
            val maximise = controllers.getChildAt(4)
            val minimise = controllers.getChildAt(5)
            media.performClick()
            assertEquals(View.VISIBLE, controllers.visibility)

            val screenWidth = activity.resources.displayMetrics.widthPixels
            maximise.performClick()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            assertEquals(screenWidth, nudge.layoutParams.width)
            assertEquals(View.VISIBLE, minimise.visibility)
            minimise.performClick()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            assertEquals(screenWidth / 2, nudge.layoutParams.width)
            assertEquals(View.VISIBLE, maximise.visibility)

            assertTrue(video.isMuted())
            soundOff.performClick()
            assertFalse(video.isMuted())
            assertEquals(listOf(View.GONE, View.VISIBLE), listOf(soundOff.visibility, soundOn.visibility))
            play.performClick()
            assertEquals(PlaybackState.STARTED, video.playbackState)
            pause.performClick()
            assertEquals(PlaybackState.PAUSED, video.playbackState)
        }
    }
}
