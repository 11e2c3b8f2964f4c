package co.belrabex.hyperkyc.ui

import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import co.belrabex.hyperkyc.R
import co.belrabex.hyperkyc.config.HyperKycConfig
import co.belrabex.hyperkyc.core.hv.models.HSRemoteConfig
import co.belrabex.hyperkyc.core.hv.models.HSUIConfig
import co.belrabex.hyperkyc.core.hv.uiConfigUtil
import co.belrabex.hyperkyc.data.models.VideoStatementConfig
import co.belrabex.hyperkyc.data.models.VideoStatementV2Config
import co.belrabex.hyperkyc.data.models.WorkflowConfig
import co.belrabex.hyperkyc.data.models.WorkflowModule
import co.belrabex.hyperkyc.data.models.state.TransactionStateResponse
import co.belrabex.hyperkyc.databinding.HkActivityMainBinding
import co.belrabex.hyperkyc.ui.form.FormFragment
import co.belrabex.hyperkyc.ui.models.FinishWithResultEvent
import co.belrabex.hyperkyc.ui.models.WorkflowUIState
import co.belrabex.hyperkyc.ui.nfc.NFCReaderInstructionFragment
import co.belrabex.hyperkyc.ui.viewmodels.MainVM
import co.belrabex.hyperkyc.ui.viewmodels.VideoStatementVM
import co.belrabex.hyperkyc.utils.extensions.AlertDialogClickListener
import co.belrabex.hyperkyc.utils.stateHandler.LowMemoryStateHandler
import co.belrabex.hypersnapsdk.utils.HyperSnapUIConfigUtil
import com.google.gson.Gson
import com.google.gson.JsonObject
import java.io.Serializable
import kotlin.coroutines.Continuation
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.launch

/**
 * The KYC session's main screen: fetches the remote, default remote, text, UI and transaction-state
 * configs for the workflow WorkflowLoadingActivity loaded (with the session's [HyperKycConfig]),
 * shows the loading screen, then runs the workflow's modules; finishes on
 * [MainVM.finishWithResultFlow] events.
 */
class HKMainActivity : BaseActivity() {

    internal lateinit var binding: HkActivityMainBinding

    private val mainVM by lazy { ViewModelProvider(this).get(MainVM::class.java) }

    private val lowMemoryStateHandler by lazy { LowMemoryStateHandler(filesDir) }

    private var retryDialog: AlertDialog? = null

    var uiColorConfigData = HSUIConfig()

    /** The configs fetched for the workflow's modules. */
    var remoteConfig: HSRemoteConfig? = null
    var defaultRemoteConfig: Serializable? = null
    var transactionState: TransactionStateResponse? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = HkActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        mainVM.hyperKycConfig = intent.getSerializableExtra(HyperKycConfig.KEY) as HyperKycConfig
        mainVM.workflowConfig = gson.fromJson(intent.getStringExtra(EXTRA_WORKFLOW_CONFIG), WorkflowConfig::class.java)
        lifecycleScope.launch {
            mainVM.finishWithResultFlow.collect(FinishWithResultCollector<Any>(this, this@HKMainActivity))
        }
        lifecycleScope.launch { startFlow() }
    }

    internal suspend fun startFlow() {
        remoteConfig = awaitCollected<HSRemoteConfig> { mainVM.remoteConfigFlow(cacheDir).collect(RemoteConfigCollector<Any>(this, binding, it)) }
        defaultRemoteConfig = awaitCollected<Serializable> {
            mainVM.defaultRemoteConfigFlow(cacheDir).collect(DefaultRemoteConfigCollector<Any>(this, binding, it))
        }
        val textConfigs = awaitCollected<Map<String, Map<String, Any>>> {
            mainVM.textConfigsFlow(cacheDir).collect(TextConfigsCollector<Any>(this, binding, it))
        }
        awaitCollected<HSUIConfig?> { mainVM.uiConfigsFlow(cacheDir).collect(UIConfigsCollector<Any>(this, binding, it)) }
        mainVM.uiConfigData = uiColorConfigData
        storeUiConfigInWorkflow()
        transactionState = awaitCollected<TransactionStateResponse?> {
            mainVM.transactionStateFlow(cacheDir).collect(TransactionStateCollector<Any>(this, binding, it))
        }
        binding.lavLoader.isVisible = false
        val loadingTexts = textConfigs[LOADING_TEXT_CONFIGS]?.mapValues { it.value.toString() } ?: emptyMap()
        HyperSnapUIConfigUtil.getInstance().textConfig = loadingTexts
        supportFragmentManager.beginTransaction()
            .replace(android.R.id.content, LoadingFragment().apply {
                arguments = bundleOf(LoadingFragment.ARG_KEY_TEXT_CONFIGS to HashMap(loadingTexts))
            })
            .commit()
        runModules()
    }

    /**
     * Runs the workflow's modules in order, each on the screen of its type, keeping each one's
     * result for the modules after it; then finishes with all the results.
     */
    private suspend fun runModules() {
        for (module in mainVM.workflowConfig?.modules.orEmpty()) {
            val id = module["id"].toString()
            mainVM.currentModuleId = id
            val result = CompletableDeferred<Any?>().also { mainVM.moduleResult = it }
            val screen = moduleScreen(id, module["type"], gson.toJsonTree(module["properties"] ?: emptyMap<String, Any>()).asJsonObject)
                ?: return mainVM.finishWithResultFlow.emit(FinishWithResultEvent("error", errorMessage = "Unknown module type ${module["type"]}"))
            supportFragmentManager.beginTransaction().replace(android.R.id.content, screen).commit()
            mainVM.moduleResults[id] = result.await()
        }
        mainVM.finishWithResultFlow.emit(FinishWithResultEvent(STATUS_COMPLETED))
    }

    /** The screen that runs the module [id] of [type] with its [properties]; null for a type it doesn't know. */
    private fun moduleScreen(id: String, type: Any?, properties: JsonObject): Fragment? = when (type) {
        WorkflowModule.TYPE_VIDEO_STATEMENT -> VideoStatementFragment().apply {
            val config = gson.fromJson(properties, VideoStatementConfig::class.java)
            // The statements' "{{name}}" placeholders are filled from what the earlier modules collected.
            val uiState = WorkflowUIState.VideoStatement(id, config.copy(userData = mainVM.collectedData() + config.userData.orEmpty()))
            videoStatementVM = VideoStatementVM(uiState, mainVM).apply {
                refImageUri = injectValuesFromDataMap(properties.get(PROPERTY_REF_IMAGE_URI)?.asString).orEmpty()
            }
        }
        WorkflowModule.TYPE_VIDEO_STATEMENT_V2 -> VideoStatementV2Fragment().apply {
            vsConfigV2 = gson.fromJson(properties, VideoStatementV2Config::class.java)
        }
        WorkflowModule.TYPE_FORM -> FormFragment().apply { arguments = bundleOf(FormFragment.ARG_PROPERTIES to properties.toString()) }
        WorkflowModule.TYPE_NFC_READER -> NFCReaderInstructionFragment()
        WorkflowModule.TYPE_WEB_VIEW -> WebViewFragment().apply { arguments = bundleOf(WebViewFragment.ARG_URL to properties.get("url")?.asString) }
        WorkflowModule.TYPE_COUNTRY_PICKER -> CountryPickerFragment().apply {
            arguments = bundleOf(CountryPickerFragment.ARG_COUNTRIES to properties.get("countries")?.toString())
        }
        else -> null
    }

    // Runs the collecting [block] and suspends until its collector resumes the continuation.
    private suspend fun <T> awaitCollected(block: suspend (Continuation<T>) -> Unit): T =
        suspendCoroutine { continuation -> lifecycleScope.launch { block(continuation) } }

    internal suspend fun storeUIConfig() {
        lowMemoryStateHandler.storeUIConfig(uiColorConfigData)
    }

    fun showRetry(show: Boolean) {
        retryDialog?.dismiss()
        retryDialog = null
        if (show) {
            retryDialog = AlertDialog.Builder(this)
                .setMessage(R.string.hk_api_error_message)
                .setCancelable(false)
                .setPositiveButton(R.string.hk_retry, AlertDialogClickListener({ lifecycleScope.launch { startFlowInWorkflow() } }, 0))
                .show()
            customiseRetryButtonInWorkflow()
        }
    }

    fun customiseRetryButton() {
        retryDialog?.getButton(DialogInterface.BUTTON_POSITIVE)?.let { uiConfigUtil.customiseBrandingColor(it) }
    }

    fun finishWithResult(event: FinishWithResultEvent) {
        val result = WorkflowLoadingActivity.resultIntent(event.status, event.errorCode, event.errorMessage)
            .putExtra(EXTRA_TRANSACTION_ID, mainVM.hyperKycConfig.transactionId)
            .putExtra(EXTRA_DETAILS, gson.toJson(mainVM.moduleResults))
        setResult(RESULT_OK, result)
        finish()
    }

    companion object {
        const val EXTRA_WORKFLOW_CONFIG = "workflowConfig"

        /** The result's extras: the session's transaction and each module's result as JSON, by module id. */
        const val EXTRA_TRANSACTION_ID = "transactionId"
        const val EXTRA_DETAILS = "details"

        /** The status of a session whose modules all ran. */
        const val STATUS_COMPLETED = "completed"

        /** A video statement module's reference image for the face match, e.g. "{{selfie}}". */
        private const val PROPERTY_REF_IMAGE_URI = "refImageUri"

        private val gson = Gson()

        /** The text configs' screen whose texts the loading screen shows. */
        private const val LOADING_TEXT_CONFIGS = "loading"
    }
}
