package co.belrabex.hyperkyc.webCore.ui

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import androidx.lifecycle.ViewModelLazy
import co.belrabex.hyperkyc.config.HyperKycConfig
import co.belrabex.hyperkyc.core.hv.HSBridgeException
import co.belrabex.hyperkyc.core.hv.initHyperSnapSDK
import co.belrabex.hyperkyc.ui.BaseActivity
import co.belrabex.hyperkyc.ui.HKBrowserActivity
import co.belrabex.hyperkyc.ui.models.WorkflowUIState
import co.belrabex.hyperkyc.webCore.models.WebViewNativeResponse
import co.belrabex.hypersnapsdk.activities.HVBarcodeScanActivity
import co.belrabex.hypersnapsdk.activities.HVDocsActivity
import co.belrabex.hypersnapsdk.activities.HVFaceActivity
import co.belrabex.hypersnapsdk.activities.HVNFCReaderActivity
import co.belrabex.hypersnapsdk.objects.HVError
import com.google.gson.Gson

/**
 * Runs a KYC workflow in the web-core page; native modules (capture screens, NFC, web pages) are
 * started from here and their results sent back into the page.
 */
class HKWebCoreActivity : BaseActivity() {

    internal val webCoreVM: HKWebCoreVM by ViewModelLazy(
        HKWebCoreVM::class, ViewModelStoreProducer(this), ViewModelFactoryProducer(this)
    )

    internal val hyperKycConfig: HyperKycConfig
        get() = webCoreVM.hyperKycConfig

    internal var webView: WebView? = null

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
        webView = WebView(this).apply {
            settings.javaScriptEnabled = true
            webViewClient = WebViewClient()
        }
        setContentView(webView)
    }

    override fun onDestroy() {
        webView?.destroy()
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
            .putExtra("results", HashMap(resultsMap))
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

    internal fun startWebViewModule(webViewUiState: WorkflowUIState.WebView) {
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

        /** A web page module ended: the link it returned with goes to the page. */
        @JvmStatic
        fun onSecondaryActivityResult(activity: HKWebCoreActivity, result: ActivityResult) {
            activity.sendWebViewResponse(result.data?.dataString.orEmpty())
        }
    }
}
