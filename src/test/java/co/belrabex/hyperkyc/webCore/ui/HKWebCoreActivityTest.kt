package co.belrabex.hyperkyc.webCore.ui

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import co.belrabex.hyperkyc.config.HyperKycConfig
import co.belrabex.hyperkyc.data.network.NetworkRepo
import co.belrabex.hyperkyc.data.network.OffScreenWebView
import co.belrabex.hyperkyc.ui.HKBrowserActivity
import co.belrabex.hypersnapsdk.HyperSnapSDK
import co.belrabex.hypersnapsdk.activities.HVFaceActivity
import com.fenralin.sahi_trade_app.MainActivity
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.plugin.common.StandardMethodCodec
import kycserver.KycConfigServer
import kycserver.put
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowWebView
import testutil.callFromDart
import testutil.awaitStarted
import testutil.waitFor

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class HKWebCoreActivityTest {
    private val server = KycConfigServer().start().also { System.setProperty(NetworkRepo.CONFIG_SERVER_PROPERTY, it.url()) }

    private val intent = Intent(RuntimeEnvironment.getApplication(), HKWebCoreActivity::class.java)
        .putExtra(HyperKycConfig.KEY, HyperKycConfig("app1", "key1", "txn-1"))

    private lateinit var host: MainActivity

    private lateinit var loading: HKConfigLoadingActivity

    @After
    fun stop() {
        server.stop()
        System.clearProperty(NetworkRepo.CONFIG_SERVER_PROPERTY)
        // A page a test prefetched goes with it.
        OffScreenWebView.getInstance().closeWebView()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The app's screen, whose Dart side runs app1's workflow wf1: its remote config uses the web core. */
    private fun dart(): FlutterEngine {
        server.put("/remote-config/app1", "{\"useWebCore\":true,\"webCoreVersion\":\"2.1\"}")
        server.put("/workflow-config/app1/wf1", "{\"id\":\"wf1\"}")
        host = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        return host.flutterEngine!!
    }

    /** Dart launches wf1: the web-core screen that the config-loading screen starts with the session's config; Dart's answers. */
    private fun launch(): Pair<HKWebCoreActivity, List<Any?>> {
        val config = mapOf("appId" to "app1", "appKey" to "key1", "transactionId" to "txn-1", "workflowId" to "wf1")
        val answers = callFromDart(host.flutterEngine!!, "hyperKyc", "launch", mapOf("hyperKycConfig" to config))
        loading = Robolectric.buildActivity(HKConfigLoadingActivity::class.java, awaitStarted(host, HKConfigLoadingActivity::class.java).intent).setup().get()
        val webCore = shadowOf(loading).nextStartedActivityForResult.intent
        assertEquals(intent.getSerializableExtra(HyperKycConfig.KEY), webCore.getSerializableExtra(HyperKycConfig.KEY))
        return Robolectric.buildActivity(HKWebCoreActivity::class.java, webCore).setup().get() to answers
    }

    /** The page ends [webCore]'s session: its result goes back through the config-loading screen to Dart; Dart's answer. */
    private fun end(webCore: HKWebCoreActivity, answers: List<Any?>): Map<*, *> {
        assertTrue(waitFor(idleMainLooper = true) { webCore.isFinishing })
        shadowOf(loading).receiveResult(webCore.intent, shadowOf(webCore).resultCode, shadowOf(webCore).resultIntent)
        assertTrue(loading.isFinishing)
        shadowOf(host).receiveResult(loading.intent, shadowOf(loading).resultCode, shadowOf(loading).resultIntent)
        assertTrue(waitFor(idleMainLooper = true) { answers.isNotEmpty() })
        return answers.single() as Map<*, *>
    }

    private fun bridge(activity: HKWebCoreActivity) =
        shadowOf(activity.webView).getJavascriptInterface("HKNativeBridge") as HKWebCoreActivity.NativeBridge

    /** Starts the screen and waits for the page the remote config names; the WebView then finishes loading it. */
    private fun start(): Pair<ActivityController<HKWebCoreActivity>, ShadowWebView> {
        server.put("/remote-config/app1", "{\"webCoreVersion\":\"2.1\"}")
        val controller = Robolectric.buildActivity(HKWebCoreActivity::class.java, intent).setup()
        val page = shadowOf(controller.get().webView)
        assertTrue(waitFor(idleMainLooper = true) { page.lastLoadDataWithBaseURL != null })
        assertTrue(page.lastLoadDataWithBaseURL.data.contains("version: '2.1'"))
        page.webViewClient.onPageFinished(controller.get().webView, null)
        return controller to page
    }

    @Test
    fun pageGetsItsInitScriptAndAModuleResultStoredAcrossProcessDeathIsRestoredOnce() {
        val (first, firstPage) = start()
        assertTrue(firstPage.lastEvaluatedJavascript.startsWith("HyperKYCModule.init({\"appId\":\"app1\""))

        // The page opens a web view module; the process dies while the browser shows it.
        bridge(first.get()).startWebViewModule("web1", "https://kyc.example/page")
        val started = waitFor(idleMainLooper = true) { shadowOf(first.get()).peekNextStartedActivityForResult() != null }
        val request = shadowOf(first.get()).nextStartedActivityForResult
        assertTrue(started && request.intent.component?.className == HKBrowserActivity::class.java.name)
        val saved = Bundle().also { first.saveInstanceState(it) }

        val recreated = Robolectric.buildActivity(HKWebCoreActivity::class.java, intent).setup(saved).get()
        shadowOf(recreated).callOnActivityResult(request.requestCode, Activity.RESULT_OK, Intent().setData(Uri.parse("hyperkyc://done")))
        val page = shadowOf(recreated.webView)
        assertTrue(waitFor(idleMainLooper = true) { page.lastLoadDataWithBaseURL != null })
        page.webViewClient.onPageFinished(recreated.webView, null)
        assertTrue(waitFor(idleMainLooper = true) { page.lastEvaluatedJavascript?.startsWith("window.nativeModuleCallback") == true })
        assertEquals("window.nativeModuleCallback({\"data\":\"hyperkyc://done\",\"completed\":false})", page.lastEvaluatedJavascript)

        // Once: a crashed renderer reloads the page, which gets the init script alone.
        assertTrue(page.webViewClient.onRenderProcessGone(recreated.webView, null))
        assertEquals(1, page.reloadInvocations)
        page.webViewClient.onPageFinished(recreated.webView, null)
        assertTrue(waitFor(idleMainLooper = true) { page.lastEvaluatedJavascript.startsWith("HyperKYCModule.init") })
    }

    @Test
    fun aWebCoreWorkflowFromDartRunsOnThePrefetchedPageItsEventsReachDartAndThePageEndsItWithItsResultOrError() {
        val engine = dart()
        val events = mutableListOf<Any?>()
        engine.dartExecutor.setDartMessageHandler("hyperKyc_events") { message, _ -> events.add(StandardMethodCodec.INSTANCE.decodeEnvelope(message!!)) }
        callFromDart(engine, "hyperKyc_events", "listen", null)
        assertEquals(listOf(null), callFromDart(engine, "hyperKyc_methods", "addEventListener", null))
        val prefetch = callFromDart(engine, "hyperKyc", "prefetch", mapOf("hyperKycConfig" to mapOf("appId" to "app1", "workflowId" to "wf1")))
        assertTrue(waitFor(idleMainLooper = true) { prefetch.isNotEmpty() })
        val (webCore, answers) = launch()

        // The prefetched page runs on the screen, which is its context; it finishes loading there
        // and gets the init script.
        val offScreen = OffScreenWebView.getInstance()
        assertSame(offScreen.webView, webCore.webView)
        assertSame(webCore, offScreen.mutableContext?.baseContext)
        shadowOf(webCore.webView).webViewClient.onPageFinished(webCore.webView, null)
        assertTrue(waitFor(idleMainLooper = true) { shadowOf(webCore.webView).lastEvaluatedJavascript?.startsWith("HyperKYCModule.init") == true })

        val bridge = bridge(webCore)
        bridge.dispatchEvent("{\"latestModule\":\"form1\"}")
        assertTrue(waitFor(idleMainLooper = true) { events.isNotEmpty() })
        assertEquals(listOf(mapOf("latestModule" to "form1", "rawDataJsonString" to "{\"latestModule\":\"form1\"}")), events)
        callFromDart(engine, "hyperKyc_methods", "removeAllEventListeners", null)
        bridge.dispatchEvent("{\"latestModule\":\"form2\"}")
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, events.size)

        // The HyperSnap session runs under the transaction; the page ends it with its status and
        // module results, which answer Dart under details.
        assertEquals("txn-1", HyperSnapSDK.sessionTransactionId)
        bridge.endSession("auto_approved", null, null, "{\"form1\":{\"name\":\"Asha\"},\"face1\":{\"imageUri\":\"face1.jpg\"}}")
        val approved = end(webCore, answers)
        assertEquals(listOf("auto_approved", "txn-1"), listOf(approved["status"], approved["transactionId"]))
        val details = JSONObject(approved["details"] as String)
        assertEquals("Asha", JSONObject(details.getString("form1")).getString("name"))
        assertEquals("face1.jpg", JSONObject(details.getString("face1")).getString("imageUri"))

        // An error end reaches Dart with its code and message (the first screen's page let go, as its end does).
        OffScreenWebView.getInstance().closeWebView()
        val (failing, failed) = launch()
        bridge(failing).endSession("error", "106", "Face not found", "{}")
        val error = end(failing, failed)
        assertEquals(listOf("error", 106, "Face not found"), listOf(error["status"], error["errorCode"], error["errorMessage"]))
    }

    @Test
    fun aFaceStepThePageStartsReturnsItsAnswerToThePage() {
        dart()
        val webCore = launch().first
        bridge(webCore).startFaceModule("face1")
        val face = awaitStarted(webCore, HVFaceActivity::class.java).intent
        assertEquals("face1", face.getStringExtra(HKWebCoreActivity.EXTRA_MODULE_ID))
        shadowOf(webCore).receiveResult(face, Activity.RESULT_OK, Intent().putExtra(HKWebCoreActivity.EXTRA_RESULT, "{\"imageUri\":\"face1.jpg\"}"))
        assertEquals("window.nativeModuleCallback({\"data\":\"{\\\"imageUri\\\":\\\"face1.jpg\\\"}\",\"completed\":true})",
            shadowOf(webCore.webView).lastEvaluatedJavascript)
    }

    @Test
    fun pagePermissionRequestsAreAnswered() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        val (controller, page) = start()
        val activity = controller.get()
        val bridge = bridge(activity)

        bridge.requestPermission("Camera", "{}")
        assertTrue(waitFor(idleMainLooper = true) { page.lastEvaluatedJavascript == "window.nativePermissionResultCallback(true, \"\")" })
        bridge.requestPermission("Location", "{}")
        assertTrue(waitFor(idleMainLooper = true) {
            page.lastEvaluatedJavascript == "window.nativePermissionResultCallback(false, \"Permission not supported\")"
        })
    }
}
