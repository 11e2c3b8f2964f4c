package co.belrabex.hyperkyc.ui

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import co.belrabex.hyperkyc.R
import co.belrabex.hyperkyc.data.network.NetworkRepo
import co.belrabex.hyperkyc.ui.nfc.NFCReaderFragment
import co.belrabex.hyperkyc.ui.nfc.NFCReaderInstructionFragment
import co.belrabex.hyperkyc.webCore.ui.HKWebCoreActivity
import co.belrabex.hypersnapsdk.activities.HVBarcodeScanActivity
import co.belrabex.hypersnapsdk.activities.HVDocsActivity
import co.belrabex.hypersnapsdk.activities.HVFaceActivity
import co.belrabex.hypersnapsdk.activities.HVNFCReaderActivity
import co.belrabex.hypersnapsdk.components.camera.model.FaceStateUIFlow
import com.fenralin.sahi_trade_app.MainActivity
import java.io.File
import java.time.Duration
import kycserver.KycApiServer
import kycserver.KycConfigServer
import kycserver.put
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import testutil.callFromDart
import testutil.awaitStarted
import testutil.waitFor

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class KycWorkflowTest {
    private val configServer = KycConfigServer().start()
    private val api = KycApiServer().start()
    private lateinit var host: MainActivity
    private lateinit var start: Intent
    private lateinit var answers: List<Any?>

    @After
    fun stop() {
        configServer.stop()
        api.stop()
        System.clearProperty(NetworkRepo.CONFIG_SERVER_PROPERTY)
    }

    @Test
    fun formThenVideoStatementRunToTheEndAndTheResultCarriesTheCollectedData() {
        val result = runWorkflow(byteArrayOf(0xFF.toByte(), 0xD8.toByte(), 7, 0xFF.toByte(), 0xD9.toByte()))
        val details = JSONObject(result[HKMainActivity.EXTRA_DETAILS] as String)
        assertEquals("completed", result[WorkflowLoadingActivity.EXTRA_STATUS])
        assertEquals("tx1", result[WorkflowLoadingActivity.EXTRA_TRANSACTION_ID])
        assertEquals("Asha", details.getJSONObject("form1").getString("name"))
        assertEquals("yes", details.getJSONObject("vs1").getString("isPass"))
        // The statement's placeholder was filled from the form, and the key reached the check APIs.
        val stt = api.received().first { it.path == "/speech-to-text" }
        assertEquals("I am Asha", JSONObject(stt.text()).getString("groundTruth"))
        assertEquals("key1", stt.headers["appkey"])
    }

    @Test
    fun aStatementTheLivenessServerDeniesFailsTheVideoStatement() {
        val result = runWorkflow("not a photo".toByteArray())
        val details = JSONObject(result[HKMainActivity.EXTRA_DETAILS] as String)
        assertEquals("no", details.getJSONObject("vs1").getString("isPass"))
        assertTrue(api.received().any { it.path == "/log-video-statement" })
    }

    @Test
    fun faceThenDocumentModulesKeepTheCaptureScreensAnswersAndADocumentFailureEndsTheSession() {
        val modules = "[{\"id\":\"face1\",\"type\":\"face\"},{\"id\":\"doc1\",\"type\":\"document\"}]"
        val main = launch(modules).get()
        capture(main, HVFaceActivity::class.java, Activity.RESULT_OK, "{\"imageUri\":\"/faces/face1.jpg\"}")
        capture(main, HVDocsActivity::class.java, Activity.RESULT_OK, "{\"imageUri\":\"/docs/doc1.jpg\"}")
        val result = answer(main)
        val details = JSONObject(result[HKMainActivity.EXTRA_DETAILS] as String)
        assertEquals("completed", result[WorkflowLoadingActivity.EXTRA_STATUS])
        assertEquals("/faces/face1.jpg", details.getJSONObject("face1").getString("imageUri"))
        assertEquals("/docs/doc1.jpg", JSONObject(details.getJSONObject("doc1").getString("responseJson")).getString("imageUri"))

        val failing = launch(modules).get()
        capture(failing, HVFaceActivity::class.java, Activity.RESULT_OK, "{\"imageUri\":\"/faces/face1.jpg\"}")
        capture(failing, HVDocsActivity::class.java, Activity.RESULT_CANCELED, "{\"errorCode\":2,\"errorMessage\":\"blurred\"}")
        val failed = answer(failing)
        assertEquals("error", failed[WorkflowLoadingActivity.EXTRA_STATUS])
        assertEquals("Document capture failed for doc1", failed[WorkflowLoadingActivity.EXTRA_ERROR_MESSAGE])
    }

    @Test
    fun aBarcodeModuleEndsWithTheScannedValuesInTheResult() {
        val main = launch("[{\"id\":\"barcode1\",\"type\":\"barcode\"}]").get()
        capture(main, HVBarcodeScanActivity::class.java, Activity.RESULT_OK, "{\"value\":\"8901234567890\"}")
        val result = answer(main)
        assertEquals("completed", result[WorkflowLoadingActivity.EXTRA_STATUS])
        assertEquals("8901234567890", JSONObject(result[HKMainActivity.EXTRA_DETAILS] as String).getJSONObject("barcode1").getString("value"))
    }

    @Test
    fun aMainScreenRecreatedOnModuleTwoKeepsModuleOnesAnswerAndItsUiConfig() {
        configServer.put("/ui-config/app1/wf1", "{\"colors\":{\"brandingColor\":\"#112233\"}}")
        val first = launch("[{\"id\":\"face1\",\"type\":\"face\"},{\"id\":\"doc1\",\"type\":\"document\"}]")
        capture(first.get(), HVFaceActivity::class.java, Activity.RESULT_OK, "{\"imageUri\":\"/faces/face1.jpg\"}")
        // The system drops the main screen while the document capture screen shows; it answers the recreated one.
        val request = awaitStarted(first.get(), HVDocsActivity::class.java)
        val saved = Bundle().also { first.saveInstanceState(it) }
        first.pause().stop().destroy()
        configServer.put("/ui-config/app1/wf1", "{\"colors\":{\"brandingColor\":\"#445566\"}}")
        val main = Robolectric.buildActivity(HKMainActivity::class.java, first.intent).setup(saved).get()
        shadowOf(main).callOnActivityResult(request.requestCode, Activity.RESULT_OK, Intent().putExtra(HKWebCoreActivity.EXTRA_RESULT, "{\"imageUri\":\"/docs/doc1.jpg\"}"))
        val details = JSONObject(answer(main)[HKMainActivity.EXTRA_DETAILS] as String)
        assertEquals("/faces/face1.jpg", details.getJSONObject("face1").getString("imageUri"))
        assertTrue(details.has("doc1"))
        assertEquals(mapOf("brandingColor" to "#112233"), main.uiColorConfigData.colors)
    }

    @Test
    fun theNfcModuleEndsWithTheChipReadersAnswerAndCloseEndsTheSession() {
        val nfc = "[{\"id\":\"nfc1\",\"type\":\"nfcReader\"}]"
        val closing = launch(nfc).get()
        screen<NFCReaderInstructionFragment>(closing).requireView().findViewById<View>(R.id.btnSecondary)!!.performClick()
        assertEquals("user_cancelled", answer(closing)[WorkflowLoadingActivity.EXTRA_STATUS])

        val main = launch(nfc).get()
        screen<NFCReaderInstructionFragment>(main).requireView().findViewById<View>(R.id.btnPrimary)!!.performClick()
        // The device's NFC reader steps on: the chip card is tapped and connects.
        screen<NFCReaderFragment>(main).nfcReaderVM.run { updateFlow(); updateFlow() }
        val reader = awaitStarted(main, HVNFCReaderActivity::class.java).intent
        assertEquals("nfc1", reader.getStringExtra("moduleId"))
        shadowOf(main).receiveResult(reader, Activity.RESULT_OK, Intent().putExtra("result", "{\"documentNumber\":\"X123\"}"))
        val read = answer(main)
        assertEquals("completed", read[WorkflowLoadingActivity.EXTRA_STATUS])
        assertEquals("{\"documentNumber\":\"X123\"}", JSONObject(read[HKMainActivity.EXTRA_DETAILS] as String).getString("nfc1"))
    }

    /** Waits for the main screen to show the fragment [T]; the fragment. */
    private inline fun <reified T> screen(main: HKMainActivity): T {
        assertTrue(waitFor(idleMainLooper = true) { main.supportFragmentManager.fragments.any { it is T } })
        return main.supportFragmentManager.fragments.filterIsInstance<T>().single()
    }

    /** The capture [screen] the main screen starts answers with [code] and the [json] it captured. */
    private fun capture(main: HKMainActivity, screen: Class<*>, code: Int, json: String) {
        shadowOf(main).receiveResult(awaitStarted(main, screen).intent, code, Intent().putExtra(HKWebCoreActivity.EXTRA_RESULT, json))
    }

    /**
     * Launches the form and video statement workflow from Dart with [selfie] as what the camera
     * sees; returns the launch call's answer.
     */
    private fun runWorkflow(selfie: ByteArray): Map<*, *> {
        val on = "{\"enable\":\"yes\",\"isSync\":true}"
        val statement = "{\"text\":\"I am {{name}}\",\"duration\":300,\"checks\":{\"faceDetection\":$on,\"liveness\":$on,\"speechToTextMatching\":$on}}"
        val vs = "{\"start\":\"s1\",\"statements\":{\"s1\":$statement},\"livenessUrl\":\"${api.url("/liveness")}\"," +
            "\"speechToTextMatchUrl\":\"${api.url("/speech-to-text")}\",\"logVideoStatementUrl\":\"${api.url("/log-video-statement")}\"}"
        val fields = "[{\"id\":\"name\",\"type\":\"text\",\"label\":\"Full name\"},{\"id\":\"dob\",\"type\":\"date\",\"label\":\"Date of birth\"}]"
        val app = RuntimeEnvironment.getApplication()
        File(app.filesDir, "s1_raw.pcm").writeBytes(ByteArray(320) { (it % 50).toByte() })
        val main = launch(
            "[{\"id\":\"form1\",\"type\":\"form\",\"properties\":{\"columns\":2,\"fields\":$fields}}," +
                "{\"id\":\"vs1\",\"type\":\"videoStatement\",\"properties\":$vs}]"
        ).get()

        // The form shows its fields in its grid; the user fills in the name and continues.
        val grid = { main.findViewById<ViewGroup>(R.id.dlgFormFields) }
        assertTrue(waitFor(idleMainLooper = true) { grid() != null })
        val inputs = edits(grid()!!)
        assertEquals(listOf("Full name", "Date of birth"), inputs.map { it.hint.toString() })
        inputs[0].setText("Asha")
        main.findViewById<View>(R.id.btnPrimary)!!.performClick()

        // The camera sees a face in frame.
        val fragment = screen<VideoStatementFragment>(main)
        fragment.facePreview.still = File(app.filesDir, "selfie.jpg").apply { writeBytes(selfie) }
        fragment.facePreview.uiStateFlow.value = FaceStateUIFlow.Detected

        return answer(main, 30_000)
    }

    /** Launches the workflow of [modules] (JSON) from Dart's `launch`; the main screen it starts. */
    private fun launch(modules: String): ActivityController<HKMainActivity> {
        System.setProperty(NetworkRepo.CONFIG_SERVER_PROPERTY, configServer.url())
        configServer.put("/workflow-config/app1/wf1", "{\"id\":\"wf1\",\"modules\":$modules}")
        host = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val config = mapOf("appId" to "app1", "appKey" to "key1", "transactionId" to "tx1", "workflowId" to "wf1")
        answers = callFromDart(host.flutterEngine!!, "hyperKyc", "launch", mapOf("hyperKycConfig" to config))
        start = awaitStarted(host, WorkflowLoadingActivity::class.java).intent
        val loading = Robolectric.buildActivity(WorkflowLoadingActivity::class.java, start).setup().get()
        assertTrue(waitFor(idleMainLooper = true) { loading.isFinishing })
        val next = shadowOf(loading).nextStartedActivity
        assertTrue(next.flags and Intent.FLAG_ACTIVITY_FORWARD_RESULT != 0)
        return Robolectric.buildActivity(HKMainActivity::class.java, next).setup()
    }

    /** Waits for [main] to finish; its result is forwarded to the launcher: the answer to Dart's call. */
    private fun answer(main: HKMainActivity, millis: Long = 10_000): Map<*, *> {
        assertTrue(waitFor(millis, idleFor = Duration.ofMillis(100), sleepMillis = 10) { main.isFinishing })
        assertEquals(Activity.RESULT_OK, shadowOf(main).resultCode)
        shadowOf(host).receiveResult(start, shadowOf(main).resultCode, shadowOf(main).resultIntent)
        shadowOf(Looper.getMainLooper()).idle()
        return answers.single() as Map<*, *>
    }

    private fun edits(group: ViewGroup): List<EditText> = (0 until group.childCount).map { group.getChildAt(it) }
        .flatMap { if (it is EditText) listOf(it) else if (it is ViewGroup) edits(it) else emptyList() }
}
