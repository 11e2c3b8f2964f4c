package co.belrabex.hyperkyc.webCore.ui

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.webkit.JavascriptInterface
import android.webkit.RenderProcessGoneDetail
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.lifecycleScope
import co.belrabex.hyperkyc.config.HyperKycConfig
import co.belrabex.hyperkyc.core.hv.HSBridgeException
import co.belrabex.hyperkyc.core.hv.initHyperSnapSDK
import co.belrabex.hyperkyc.core.hv.models.HSRemoteConfig
import co.belrabex.hyperkyc.data.network.NetworkRepo
import co.belrabex.hyperkyc.data.network.OffScreenWebView
import co.belrabex.hyperkyc.data.network.fetchRemoteConfig
import co.belrabex.hyperkyc.ui.BaseActivity
import co.belrabex.hyperkyc.ui.HKBrowserActivity
import co.belrabex.hyperkyc.ui.HKMainActivity
import co.belrabex.hyperkyc.ui.models.WorkflowUIState
import co.belrabex.hyperkyc.utils.WebViewPermissionHandler
import co.belrabex.hyperkyc.utils.extensions.loadHtmlFromAssets
import co.belrabex.hyperkyc.webCore.models.WebViewNativeResponse
import co.belrabex.hypersnapsdk.activities.HVBarcodeScanActivity
import co.belrabex.hypersnapsdk.activities.HVDocsActivity
import co.belrabex.hypersnapsdk.activities.HVFaceActivity
import co.belrabex.hypersnapsdk.activities.HVNFCReaderActivity
import co.belrabex.hypersnapsdk.objects.HVError
import com.google.gson.Gson
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.json.JSONObject

/**
 * Runs a KYC workflow in the web-core page (the web_core asset at the remote config's web core
 * version, or the one prefetched off screen, started with the init script); native modules
 * (capture screens, NFC, web pages) are started from here and their results sent back into the page.
 */
class HKWebCoreActivity : BaseActivity() {

    internal val webCoreVM: HKWebCoreVM by ViewModelLazy(
        HKWebCoreVM::class, ViewModelStoreProducer(this), ViewModelFactoryProducer(this)
    )

    internal val hyperKycConfig: HyperKycConfig
        get() = webCoreVM.hyperKycConfig

    internal var webView: WebView? = null

    /** Answers the page's camera and microphone requests; built before the activity starts. */
    internal lateinit var permissionHandler: WebViewPermissionHandler

    /** Whether the page has loaded and got its init script. */
    private var pageReady = false

    /** The web view module whose result the page waits for; kept across recreation. */
    private var pendingModuleId: String? = null

    /** Storing the result of [pendingModuleId], when one came. */
    private var storingResult: Job? = null

    // Capture modules answer on the primary launcher, web page modules on the secondary one.
    @Suppress("UNCHECKED_CAST")
    private val primaryLauncher = registerForActivityResult(
        StartActivityForResult(), HKActivityResultCallback(this, 0) as ActivityResultCallback<ActivityResult>
    )

    @Suppress("UNCHECKED_CAST")
    private val secondaryLauncher = registerForActivityResult(
        StartActivityForResult(), HKActivityResultCallback(this, 1) as ActivityResultCallback<ActivityResult>
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A saved instance state means the process or activity was recreated.
        webCoreVM.lowMemoryStateHandler.isActivityRecreated = savedInstanceState != null
        pendingModuleId = savedInstanceState?.getString(EXTRA_MODULE_ID)
        // The page prefetched off screen, when there is one, runs here with this screen as its
        // context (a recreated screen loads its own: the one before let the prefetched page go).
        val offScreen = OffScreenWebView.getInstance()
        val prefetched = offScreen.webView?.takeIf { savedInstanceState == null }
        if (prefetched != null) offScreen.mutableContext?.baseContext = this
        val webView = (prefetched ?: WebView(this)).apply {
            settings.javaScriptEnabled = true
            settings.domStorageEnabled = true
            webViewClient = object : WebViewClient() {
                override fun onPageFinished(view: WebView?, url: String?) {
                    lifecycleScope.launch { onPageReady(view) }
                }

                // A crashed renderer reloads the page instead of ending the app.
                override fun onRenderProcessGone(view: WebView?, detail: RenderProcessGoneDetail?): Boolean {
                    reloadWebViewAfterRenderProcessGone()
                    return true
                }
            }
            addJavascriptInterface(NativeBridge(), "HKNativeBridge")
        }
        this.webView = webView
        permissionHandler = WebViewPermissionHandler(this, webView, true)
        setContentView(webView)
        // The capture modules wait for the HyperSnap SDK, started with this session's config; its
        // user session starts with the config's transaction id.
        lifecycleScope.launch { restartHyperSnapSession() }
        // A prefetched page that has finished loading is ready now (one still loading gets
        // onPageFinished); with none, the page is loaded here.
        if (prefetched != null) {
            if (prefetched.progress == 100) lifecycleScope.launch { onPageReady(webView) }
        } else lifecycleScope.launch {
            // The remote config names the web core version the page runs.
            val remoteConfig = runCatching { NetworkRepo.fetchRemoteConfig(hyperKycConfig.appId.orEmpty(), cacheDir) }
                .getOrDefault(HSRemoteConfig())
            webView.loadDataWithBaseURL(WEB_CORE_URL, loadHtmlFromAssets(assets, remoteConfig), "text/html", "UTF-8", null)
        }
    }

    /** The page is loaded: it gets its init script, then a module result waiting for it. */
    private suspend fun onPageReady(view: WebView?) {
        view?.evaluateJavascript(initJs(), null)
        pageReady = true
        restoreModuleResult()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString(EXTRA_MODULE_ID, pendingModuleId)
    }

    /**
     * Sends the page the stored result of the web view module it waits for, once the page is ready
     * and the result is stored; a module that never answered (the marker error) reaches the page as
     * a browser error.
     */
    private suspend fun restoreModuleResult() {
        storingResult?.join()
        val moduleId = pendingModuleId?.takeIf { pageReady } ?: return
        pendingModuleId = null
        runCatching { webCoreVM.lowMemoryStateHandler.retrieveRestoredWebviewData(moduleId, lifecycleScope) }
            .onSuccess { sendRestoredWebViewData(it) }
            .onFailure { logBrowserError(it) }
    }

    /** What the web-core page calls, as `window.HKNativeBridge`. */
    internal inner class NativeBridge {
        @JavascriptInterface
        fun requestPermission(permission: String, textConfigJson: String) {
            runOnUiThread { permissionHandler.setAndRequestPermission(permission, textConfigJson) }
        }

        @JavascriptInterface
        fun startWebViewModule(moduleId: String, url: String) {
            lifecycleScope.launch { runWebViewCaptureModule(WorkflowUIState.WebView(moduleId, url)) }
        }

        /** The capture modules and the NFC reader: their answers reach the page through onPrimaryActivityResult. */
        @JavascriptInterface
        fun startFaceModule(moduleId: String) {
            lifecycleScope.launch { runFaceCaptureModule(WorkflowUIState.FaceCapture(moduleId)) }
        }

        @JavascriptInterface
        fun startDocModule(moduleId: String) {
            lifecycleScope.launch { runDocCaptureModule(WorkflowUIState.DocCapture(moduleId)) }
        }

        @JavascriptInterface
        fun startBarcodeModule(moduleId: String) {
            lifecycleScope.launch { runBarcodeCaptureModule(WorkflowUIState.BarcodeCapture(moduleId)) }
        }

        @JavascriptInterface
        fun startNfcModule(moduleId: String) {
            lifecycleScope.launch { launchNfcReader(WorkflowUIState.NFCReader(moduleId)) }
        }

        /** A page event: it goes to the host app's event listener. */
        @JavascriptInterface
        fun dispatchEvent(eventJson: String) {
            lifecycleScope.launch { dispatchHandledEvent(JSONObject(eventJson)) }
        }

        /**
         * The page ends the session: its status, error (code and message, null when none) and each
         * module's result (a JSON object by module id) become the screen's result.
         */
        @JavascriptInterface
        fun endSession(status: String, errorCode: String?, errorMessage: String?, resultsJson: String) {
            val results = JSONObject(resultsJson).let { json -> json.keys().asSequence().associateWith { json.getString(it) } }
            lifecycleScope.launch { endSessionAndFinish(status, errorCode?.toIntOrNull(), errorMessage, results) }
        }
    }

    override fun onDestroy() {
        // A prefetched page is let go through its holder, so no later screen takes it.
        val offScreen = OffScreenWebView.getInstance()
        if (webView === offScreen.webView) offScreen.closeWebView() else webView?.destroy()
        webView = null
        super.onDestroy()
    }

    /** Evaluates the response in the page as `window.nativeModuleCallback(<json>)`. */
    internal fun sendNativeModuleData(response: WebViewNativeResponse) {
        val js = "window.nativeModuleCallback(${gson.toJson(response)})"
        runOnUiThread { webView?.evaluateJavascript(js, null) }
    }

    /** Error code and message of a browser error, or null when there is none. */
    internal fun extractBrowserErrorDetails(webViewError: Throwable?): Pair<Int, String>? {
        webViewError ?: return null
        val hvError = (webViewError as? HSBridgeException)?.hvError
        return (hvError?.errorCode ?: WebViewClient.ERROR_UNKNOWN) to
            (hvError?.errorMessage ?: webViewError.message ?: webViewError.toString())
    }

    internal suspend fun initHyperSnap(): HVError? = initHyperSnapSDK(applicationContext, hyperKycConfig)

    internal fun finish(
        status: String,
        errorCode: Int?,
        errorMessage: String?,
        resultsMap: Map<String, String>,
        transactionId: String,
    ) {
        val data = Intent()
            .putExtra("status", status)
            .putExtra("errorCode", errorCode)
            .putExtra("errorMessage", errorMessage)
            .putExtra(HKMainActivity.EXTRA_DETAILS, gson.toJson(resultsMap))
            .putExtra("transactionId", transactionId)
        setResult(Activity.RESULT_OK, data)
        finish()
    }

    internal fun startDocFlow(docUiState: WorkflowUIState.DocCapture) =
        launchModule(HVDocsActivity::class.java, docUiState)

    internal fun startFaceFlow(faceUiState: WorkflowUIState.FaceCapture) =
        launchModule(HVFaceActivity::class.java, faceUiState)

    internal fun startBarcodeFlow(barcodeUiState: WorkflowUIState.BarcodeCapture) =
        launchModule(HVBarcodeScanActivity::class.java, barcodeUiState)

    internal fun startNFCFlow(nfcUiState: WorkflowUIState.NFCReader) =
        launchModule(HVNFCReaderActivity::class.java, nfcUiState)

    /** Opens the module's page; until its result comes, a marker error stands stored for it. */
    internal suspend fun startWebViewModule(webViewUiState: WorkflowUIState.WebView) {
        pendingModuleId = webViewUiState.tag
        storeLowMemoryState(webViewUiState.tag)
        secondaryLauncher.launch(
            Intent(this, HKBrowserActivity::class.java).setData(Uri.parse(webViewUiState.url))
        )
    }

    private fun launchModule(screen: Class<out Activity>, uiState: WorkflowUIState) {
        primaryLauncher.launch(Intent(this, screen).putExtra(EXTRA_MODULE_ID, uiState.tag))
    }

    companion object {
        const val EXTRA_MODULE_ID = "moduleId"
        const val EXTRA_RESULT = "result"

        /** Where the web-core page is loaded from. */
        private const val WEB_CORE_URL = "https://android_asset/web_core"

        private val gson = Gson()

        /** A capture module ended: its result JSON goes to the page, completed if it succeeded. */
        @JvmStatic
        fun onPrimaryActivityResult(activity: HKWebCoreActivity, result: ActivityResult) {
            activity.sendNativeModuleData(
                WebViewNativeResponse(
                    result.data?.getStringExtra(EXTRA_RESULT),
                    completed = result.resultCode == Activity.RESULT_OK
                )
            )
        }

        /**
         * A web page module ended: the link it returned with is stored (the activity may have been
         * recreated meanwhile, its page not loaded yet) and goes to the page once it is ready.
         */
        @JvmStatic
        fun onSecondaryActivityResult(activity: HKWebCoreActivity, result: ActivityResult) {
            val moduleId = activity.pendingModuleId ?: return activity.sendWebViewResponse(result.data?.dataString.orEmpty())
            activity.storingResult = activity.lifecycleScope.launch {
                activity.storeWebViewData(result.data?.dataString.orEmpty(), moduleId)
            }
            activity.lifecycleScope.launch { activity.restoreModuleResult() }
        }
    }
}
