package co.belrabex.hyperkyc.ui

import android.app.Application
import android.util.Base64
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import co.belrabex.hyperkyc.config.HyperKycConfig
import co.belrabex.hyperkyc.data.models.VideoStatementConfig
import co.belrabex.hyperkyc.data.models.WorkflowModule.Properties.Check
import co.belrabex.hyperkyc.data.models.WorkflowModule.Properties.Checks
import co.belrabex.hyperkyc.data.models.WorkflowModule.Properties.Statement
import co.belrabex.hyperkyc.ui.models.WorkflowUIState
import co.belrabex.hyperkyc.ui.viewmodels.MainVM
import co.belrabex.hyperkyc.ui.viewmodels.VideoStatementVM
import co.belrabex.hypersnapsdk.components.camera.model.FaceStateUIFlow
import java.io.File
import java.time.Duration
import kycserver.KycApiServer
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import testutil.waitFor

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class VideoStatementFragmentTest {
    private val server = KycApiServer().start()

    @After
    fun stop() = server.stop()

    @Test
    fun recordsStatementRunsChecksAndPostsLog() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val mainVM = ViewModelProvider(activity)[MainVM::class.java].apply {
            hyperKycConfig = HyperKycConfig(appId = "app-1", appKey = "key-1", transactionId = "txn-1")
            journeyId = "journey-1"
        }
        val on = Check(enable = "yes", isSync = true)
        val config = VideoStatementConfig(
            start = "s1",
            statements = mapOf("s1" to Statement("I am Asha", 300, checks = Checks(on, on, on, on))),
            livenessUrl = server.url("/liveness"),
            faceMatchUrl = server.url("/face-match"),
            speechToTextMatchUrl = server.url("/speech-to-text"),
            logVideoStatementUrl = server.url("/log-video-statement"),
        )
        val uiState = WorkflowUIState.VideoStatement("vs", config)
        val jpeg = byteArrayOf(0xFF.toByte(), 0xD8.toByte(), 7, 7, 0xFF.toByte(), 0xD9.toByte())
        val selfie = File(activity.filesDir, "selfie.jpg").apply { writeBytes(jpeg) }
        val pcm = ByteArray(320) { (it % 50).toByte() }
        File(activity.filesDir, "s1_raw.pcm").writeBytes(pcm)

        val fragment = VideoStatementFragment()
        fragment.videoStatementVM = VideoStatementVM(uiState, mainVM).apply { refImageUri = selfie.path }
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        fragment.facePreview.still = selfie
        fragment.facePreview.uiStateFlow.value = FaceStateUIFlow.Detected

        waitFor(20_000, idleFor = Duration.ofMillis(100), sleepMillis = 10) { !fragment.isAdded }

        val wav = File(activity.filesDir, "s1-converted.wav").readBytes()
        assertEquals("RIFF", String(wav, 0, 4))
        assertArrayEquals(pcm, wav.copyOfRange(44, wav.size))
        val byPath = server.received().associateBy { it.path }
        assertEquals(listOf("/face-match", "/liveness", "/log-video-statement", "/speech-to-text"), byPath.keys.sorted())
        assertArrayEquals(jpeg, byPath.getValue("/liveness").parts["image"])
        assertArrayEquals(jpeg, byPath.getValue("/face-match").parts["image2"])
        val stt = JSONObject(byPath.getValue("/speech-to-text").text())
        assertEquals("I am Asha", stt.getString("groundTruth"))
        assertArrayEquals(wav, Base64.decode(stt.getString("audio"), Base64.NO_WRAP))
        val log = byPath.getValue("/log-video-statement")
        assertEquals("key-1", log.headers["appkey"])
        val entry = JSONObject(log.text()).getJSONArray("statements").getJSONObject(0)
        assertEquals("s1+0", entry.getString("statementId"))
        assertEquals("yes", entry.getJSONObject("liveness").getJSONObject("results").getString("live"))
        assertEquals("yes", entry.getJSONObject("faceMatch").getJSONObject("results").getString("match"))
        assertEquals("yes", entry.getJSONObject("speechToTextMatching").getJSONObject("results").getString("match"))
        assertEquals("yes", entry.getJSONObject("faceDetection").getJSONObject("results").getString("inFrame"))
        assertTrue(JSONObject(log.text()).getJSONObject("images").getString("s1+0_IMAGE").startsWith("data:image/jpeg;base64,"))
        assertEquals("yes", mainVM.videoStatementData.getValue(uiState).isPass)
        assertTrue(!fragment.facePreview.isCameraOn)
    }

    @Test
    fun aLogRequestTheServerRefusesStillEndsTheModule() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val mainVM = ViewModelProvider(activity)[MainVM::class.java].apply {
            hyperKycConfig = HyperKycConfig(appId = "app-1", appKey = "key-1", transactionId = "txn-1")
            journeyId = "journey-1"
        }
        // The server answers this path with 404 and a body that holds no details.
        val config = VideoStatementConfig(
            start = "s1",
            statements = mapOf("s1" to Statement("I am Asha", 300)),
            logVideoStatementUrl = server.url("/log-video-statement/gone"),
        )
        File(activity.filesDir, "s1_raw.pcm").writeBytes(ByteArray(320))

        val fragment = VideoStatementFragment()
        fragment.videoStatementVM = VideoStatementVM(WorkflowUIState.VideoStatement("vs", config), mainVM)
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()

        assertTrue(waitFor(20_000, idleFor = Duration.ofMillis(100), sleepMillis = 10) { !fragment.isAdded })
        assertEquals(listOf("/log-video-statement/gone"), server.received().map { it.path })
    }
}
