package app.navigation.args

import android.Manifest
import android.app.Application
import android.content.Intent
import android.media.MediaPlayer
import android.net.Uri
import android.os.SystemClock
import android.view.View
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.widget.Chronometer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import com.camera.`in`.mycamera.mlkit.video.DigioVideoFragment
import com.camera.`in`.mycamera.mlkit.video.DigioVideoPreviewFragment
import com.fenralin.sahi_trade_app.R
import `in`.torvenor.sdk.gateway.TorvenorActivity
import `in`.torvenor.sdk.gateway.enums.TorvenorEnvironment
import `in`.torvenor.sdk.gateway.model.TorvenorConfig
import `in`.torvenor.sdk.kyc.mlkit.CameraProviderViewModel
import `in`.torvenor.sdk.kyc.workflow.interfaces.AndroidKycListener
import `in`.torvenor.sdk.kyc.workflow.ui.WorkflowFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class VideoCaptureHelpersTest {

    private class VideoCapture : WebChromeClient.FileChooserParams() {
        override fun getMode() = MODE_OPEN
        override fun getAcceptTypes() = arrayOf("video/*")
        override fun isCaptureEnabled() = true
        override fun getTitle(): CharSequence? = null
        override fun getFilenameHint(): String? = null
        override fun createIntent() = Intent(Intent.ACTION_GET_CONTENT)
    }

    @Test
    fun pageVideoCaptureRecordsStopsAtLengthAndPreviewAnswers() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
        val intent = Intent(app, TorvenorActivity::class.java)
            .putExtra("config", TorvenorConfig().apply { environment = TorvenorEnvironment.SANDBOX })
            .putExtra("navigation_graph", 2131820547)
        val activity = Robolectric.buildActivity(TorvenorActivity::class.java, intent).setup().get()
        ShadowLooper.idleMainLooper()
        val host = activity.supportFragmentManager.primaryNavigationFragment as NavHostFragment
        val page = host.childFragmentManager.primaryNavigationFragment as WorkflowFragment

        // The page asks for a 5 s video; the file chooser opens the native video screen, whose
        // preview and recording are bound to the camera.
        (shadowOf(page.binding!!.webView).getJavascriptInterface("androidKycListener") as AndroidKycListener)
            .startNativeCamera("""{"type":"video","video_length":5,"description":"Say the OTP","sub_actions":[]}""")
        val answers = mutableListOf<Array<Uri>?>()
        page.onShowFileChooser(ValueCallback<Array<Uri>> { answers += it }, VideoCapture())
        ShadowLooper.idleMainLooper()
        val video = host.childFragmentManager.primaryNavigationFragment as DigioVideoFragment
        assertEquals(5, video.videoLength)
        val bound = ViewModelProvider(activity).get(CameraProviderViewModel::class.java).processCameraProvider.value!!.bound
        assertEquals(listOf(video.preview, video.videoCapture), bound)
        assertEquals(video.requireView().findViewById<View>(R.id.previewView), video.preview!!.surfaceProvider)

        // Instructions expand and collapse.
        video.showMoreButton().performClick()
        assertEquals(View.VISIBLE, video.torvenor_txt_user_instruction_more.visibility)
        video.torvenor_txt_user_instruction_more.performClick()
        assertEquals(View.GONE, video.instructionImage().visibility)

        // Restart asks for a second tap, and the prompt goes after 3 s.
        video.requireView().findViewById<View>(R.id.torvenor_btn_record)!!.performClick()
        video.requireView().findViewById<View>(R.id.torvenor_btn_restart)!!.performClick()
        assertEquals(View.VISIBLE, video.torvenor_toast_layout.visibility)
        shadowOf(activity.mainLooper).idleFor(Duration.ofSeconds(3))
        assertEquals(View.GONE, video.torvenor_toast_layout.visibility)

        // Recording stops by itself at the video length and the preview opens.
        val chronometer = video.requireView().findViewById<Chronometer>(R.id.torvenor_chronometer)!!
        chronometer.base = SystemClock.elapsedRealtime() - 6000 // setBase ticks at once
        ShadowLooper.idleMainLooper()
        val preview = host.childFragmentManager.primaryNavigationFragment as DigioVideoPreviewFragment

        // Preview: duration shown, play/pause, seek, then submit answers the page with the file.
        shadowOf(preview.video_view).setDuration(65000)
        shadowOf(preview.video_view).onPreparedListener.onPrepared(MediaPlayer())
        assertEquals("01:05", preview.txt_total_time.text.toString())
        preview.imagePlay.performClick()
        assertTrue(preview.video_view.isPlaying)
        preview.player_seekbar.progress = 30000
        PreviewSeekBarListener(preview).onStopTrackingTouch(preview.player_seekbar)
        assertEquals(30000.0, preview.currentPosition, 0.0)
        preview.requireView().findViewById<View>(R.id.btn_submit)!!.performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(listOf(preview.args.value.filePath), answers.single()!!.toList())
        assertTrue(host.childFragmentManager.primaryNavigationFragment is WorkflowFragment)
    }
}
