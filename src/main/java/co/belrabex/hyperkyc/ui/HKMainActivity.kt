package co.belrabex.hyperkyc.ui

import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import co.belrabex.hyperkyc.R
import co.belrabex.hyperkyc.config.HyperKycConfig
import co.belrabex.hyperkyc.core.hv.HSBridgeException
import co.belrabex.hyperkyc.core.hv.models.HSRemoteConfig
import co.belrabex.hyperkyc.core.hv.models.HSUIConfig
import co.belrabex.hyperkyc.core.hv.setUIConfig
import co.belrabex.hyperkyc.core.hv.uiConfigUtil
import co.belrabex.hyperkyc.data.models.VideoStatementConfig
import co.belrabex.hyperkyc.data.models.VideoStatementV2Config
import co.belrabex.hyperkyc.data.models.WorkflowConfig
import co.belrabex.hyperkyc.data.models.WorkflowModule
import co.belrabex.hyperkyc.data.models.result.HyperKycData
import co.belrabex.hyperkyc.data.models.state.TransactionStateResponse
import co.belrabex.hyperkyc.databinding.HkActivityMainBinding
import co.belrabex.hyperkyc.ui.form.FormFragment
import co.belrabex.hyperkyc.ui.models.FinishWithResultEvent
import co.belrabex.hyperkyc.ui.models.WorkflowUIState
import co.belrabex.hyperkyc.ui.nfc.NFCReaderInstructionFragment
import co.belrabex.hyperkyc.ui.viewmodels.MainVM
import co.belrabex.hyperkyc.ui.viewmodels.VideoStatementVM
import co.belrabex.hyperkyc.utils.extensions.AlertDialogClickListener
import co.belrabex.hyperkyc.utils.stateHandler.HKStateData
import co.belrabex.hyperkyc.utils.stateHandler.LowMemoryStateHandler
import co.belrabex.hyperkyc.webCore.ui.HKWebCoreActivity
import co.belrabex.hypersnapsdk.activities.HVBarcodeScanActivity
import co.belrabex.hypersnapsdk.activities.HVDocsActivity
import co.belrabex.hypersnapsdk.activities.HVFaceActivity
import co.belrabex.hypersnapsdk.objects.HVError
import co.belrabex.hypersnapsdk.objects.HVResponse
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

    /**
     * The vendor's capture screens answer here: the answer is stored for the module running now
     * (a barcode's values as its result).
     */
    private val captureLauncher = registerForActivityResult(StartActivityForResult()) { answer ->
        val json = answer.data?.getStringExtra(HKWebCoreActivity.EXTRA_RESULT)
        val ok = answer.resultCode == RESULT_OK
        lifecycleScope.launch {
            val state = HKStateData(gson.fromJson(json.takeUnless { ok }, HVError::class.java), gson.fromJson(json.takeIf { ok }, HVResponse::class.java),
                gson.fromJson(json.takeIf { ok }, Map::class.java))
            lowMemoryStateHandler.storeState(state, mainVM.currentModuleId)
            mainVM.moduleResult.complete(null)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = HkActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        mainVM.hyperKycConfig = intent.getSerializableExtra(HyperKycConfig.KEY) as HyperKycConfig
        mainVM.workflowConfig = gson.fromJson(intent.getStringExtra(EXTRA_WORKFLOW_CONFIG), WorkflowConfig::class.java)
        // Recreated, the screen keeps the module it ran and the results so far (see runModules).
        lowMemoryStateHandler.isActivityRecreated = savedInstanceState != null
        savedInstanceState?.let { saved ->
            mainVM.currentModuleId = saved.getString(KEY_MODULE_ID).orEmpty()
            gson.fromJson(saved.getString(KEY_MODULE_RESULTS), LinkedHashMap::class.java)
                .forEach { (id, result) -> mainVM.moduleResults.putIfAbsent(id.toString(), result) }
        }
        lifecycleScope.launch {
            mainVM.finishWithResultFlow.collect(FinishWithResultCollector<Any>(this, this@HKMainActivity))
        }
        lifecycleScope.launch { startFlow() }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString(KEY_MODULE_ID, mainVM.currentModuleId)
        outState.putString(KEY_MODULE_RESULTS, gson.toJson(mainVM.moduleResults))
    }

    internal suspend fun startFlow() {
        remoteConfig = awaitCollected<HSRemoteConfig> { mainVM.remoteConfigFlow(cacheDir).collect(RemoteConfigCollector<Any>(this, binding, it)) }
        defaultRemoteConfig = awaitCollected<Serializable> {
            mainVM.defaultRemoteConfigFlow(cacheDir).collect(DefaultRemoteConfigCollector<Any>(this, binding, it))
        }
        val textConfigs = awaitCollected<Map<String, Map<String, Any>>> {
            mainVM.textConfigsFlow(cacheDir).collect(TextConfigsCollector<Any>(this, binding, it))
        }
        // A recreated screen gets back the UI config it stored; else it is fetched.
        val storedUiConfig = lowMemoryStateHandler.takeIf { it.isActivityRecreated }?.runCatching { retrieveUIConfig() }?.getOrNull()
        if (storedUiConfig != null) setUIConfig(storedUiConfig.also { uiColorConfigData = it })
        else awaitCollected<HSUIConfig?> { mainVM.uiConfigsFlow(cacheDir).collect(UIConfigsCollector<Any>(this, binding, it)) }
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
     * result for the modules after it; then finishes with all the results. A recreated screen
     * resumes at the first module without a result.
     */
    private suspend fun runModules() {
        for (module in mainVM.workflowConfig?.modules.orEmpty()) {
            val id = module["id"].toString()
            if (id in mainVM.moduleResults) continue
            mainVM.currentModuleId = id
            val result = CompletableDeferred<Any?>().also { mainVM.moduleResult = it }
            val capture = when (module["type"]) {
                WorkflowModule.TYPE_FACE -> HVFaceActivity::class.java
                WorkflowModule.TYPE_DOCUMENT -> HVDocsActivity::class.java
                WorkflowModule.TYPE_BARCODE -> HVBarcodeScanActivity::class.java
                else -> null
            }
            if (capture != null) {
                if (runCapture(id, capture, result)) continue else return
            }
            val screen = moduleScreen(id, module["type"], gson.toJsonTree(module["properties"] ?: emptyMap<String, Any>()).asJsonObject)
                ?: return mainVM.finishWithResultFlow.emit(FinishWithResultEvent("error", errorMessage = "Unknown module type ${module["type"]}"))
            supportFragmentManager.beginTransaction().replace(android.R.id.content, screen).commit()
            mainVM.moduleResults[id] = result.await()
        }
        mainVM.finishWithResultFlow.emit(FinishWithResultEvent(STATUS_COMPLETED))
    }

    /**
     * Runs the face, document or barcode module [id] on the vendor's capture [screen] and keeps the
     * answer it stored, read back; false when the session ended on its failure.
     */
    private suspend fun runCapture(id: String, screen: Class<out Activity>, result: CompletableDeferred<Any?>): Boolean {
        // An answer stored before the screen was recreated is read without asking again.
        if (!lowMemoryStateHandler.getStateFile(id).exists()) {
            captureLauncher.launch(Intent(this, screen).putExtra(HKWebCoreActivity.EXTRA_MODULE_ID, id))
            result.await()
        }
        mainVM.moduleResults[id] = try {
            // The face's values (its imageUri) join the collected ones, for a later refImageUri.
            when (screen) {
                HVFaceActivity::class.java -> gson.fromJson(lifecycleScope.retrieveFaceData(lowMemoryStateHandler, id).responseJson, Map::class.java)
                HVBarcodeScanActivity::class.java -> gson.fromJson(RetrieveStateBarcodeFlow(lowMemoryStateHandler, id)().toString(), Map::class.java)
                else -> lowMemoryStateHandler.retrieveState(id, lifecycleScope)
            }
        } catch (e: HSBridgeException) {
            if (screen == HVDocsActivity::class.java) StartDocFlowFailure(this, HyperKycData.DocData(id, gson.toJson(e.hvResponse)), false)()
            else mainVM.finishWithResultFlow.emit(FinishWithResultEvent("error", e.hvError?.errorCode, e.hvError?.errorMessage))
            return false
        }
        return true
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
            .putExtra(WorkflowLoadingActivity.EXTRA_TRANSACTION_ID, mainVM.hyperKycConfig.transactionId)
            .putExtra(EXTRA_DETAILS, gson.toJson(mainVM.moduleResults))
        setResult(RESULT_OK, result)
        finish()
    }

    companion object {
        const val EXTRA_WORKFLOW_CONFIG = "workflowConfig"

        /** The result's extra beside WorkflowLoadingActivity's: each module's result as JSON, by module id. */
        const val EXTRA_DETAILS = "details"

        /** The status of a session whose modules all ran. */
        const val STATUS_COMPLETED = "completed"

        /** A video statement module's reference image for the face match, e.g. "{{selfie}}". */
        private const val PROPERTY_REF_IMAGE_URI = "refImageUri"

        private val gson = Gson()

        /** The text configs' screen whose texts the loading screen shows. */
        private const val LOADING_TEXT_CONFIGS = "loading"

        /** What a recreated screen gets back: the module it ran and the results so far. */
        private const val KEY_MODULE_ID = "moduleId"
        private const val KEY_MODULE_RESULTS = "moduleResults"
    }
}
