package co.belrabex.hyperkyc.ui.viewmodels

import androidx.lifecycle.ViewModel
import co.belrabex.hyperkyc.config.HyperKycConfig
import co.belrabex.hyperkyc.core.hv.models.HSUIConfig
import co.belrabex.hyperkyc.core.eval
import co.belrabex.hyperkyc.data.models.KycCountry
import co.belrabex.hyperkyc.data.models.WorkflowConfig
import co.belrabex.hyperkyc.data.models.result.HyperKycData
import co.belrabex.hyperkyc.ui.models.WorkflowUIState
import co.belrabex.hyperkyc.utils.extensions.isValidLangCode
import co.belrabex.hyperkyc.data.network.NetworkRepo
import co.belrabex.hyperkyc.data.network.fetchDefaultRemoteConfig
import co.belrabex.hyperkyc.data.network.fetchRemoteConfig
import co.belrabex.hyperkyc.ui.models.FinishWithResultEvent
import co.belrabex.hyperkyc.ui.models.LoadingUIState
import co.belrabex.hyperkyc.ui.models.networkUIStateFlow
import java.io.File
import java.io.IOException
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow

/** State of the main KYC activity: the session's config, the workflow and the module running now. */
class MainVM : ViewModel() {

    lateinit var hyperKycConfig: HyperKycConfig

    var journeyId: String = ""

    var workflowConfig: WorkflowConfig? = null

    var currentModuleId: String = ""

    var selectedCountry: KycCountry? = null

    /** The result of each module run so far, by module id, in the order they ran. */
    val moduleResults = linkedMapOf<String, Any?>()

    /** Completed with its result by the screen of the module running now. */
    var moduleResult = CompletableDeferred<Any?>()

    /** The values the modules run so far collected (e.g. a form's fields), for "{{name}}" placeholders. */
    fun collectedData(): Map<String, String> = moduleResults.values.filterIsInstance<Map<*, *>>()
        .flatMap { it.entries }.associate { it.key.toString() to it.value.toString() }

    /** Results of the video statement modules, by their UI state. */
    val videoStatementData = mutableMapOf<WorkflowUIState.VideoStatement, HyperKycData.VideoStatementData>()

    /** The "headers" a workflow module sets for its API calls; none when the module has none. */
    fun getDefaultHeaders(moduleId: String): Map<String, String> {
        val module = workflowConfig?.modules?.firstOrNull { it["id"] == moduleId }
        return (module?.get("headers") as? Map<*, *>)?.entries
            ?.associate { it.key.toString() to it.value.toString() }
            ?: emptyMap()
    }

    /** The config's language when it is a valid code, else English. */
    fun getLanguageToBeUsed(config: HyperKycConfig): String =
        config.defaultLangCode?.takeIf { it.isValidLangCode() } ?: "en"

    fun updateVideoStatementData(uiState: WorkflowUIState.VideoStatement, data: HyperKycData.VideoStatementData) {
        videoStatementData[uiState] = data
    }

    /** "yes"/"no", or a condition to evaluate; blank or null gives [default]. */
    fun asBoolean(text: String?, default: Boolean): Boolean = when {
        text == "yes" -> true
        text == "no" -> false
        text?.isNotBlank() == true -> text.eval()
        else -> default
    }

    /** What the loading screen shows. */
    val loadingUIStateFlow = MutableStateFlow<LoadingUIState>(LoadingUIState.Idle)

    /** Results the main activity finishes with. */
    val finishWithResultFlow = MutableSharedFlow<FinishWithResultEvent>()

    var uiConfigData: HSUIConfig? = null

    fun shouldShowBranding(): Boolean = uiConfigData?.showBranding ?: true

    private val appId get() = hyperKycConfig.appId.orEmpty()

    private val workflowId get() = workflowConfig?.id.orEmpty()

    fun remoteConfigFlow(cacheDir: File) = networkUIStateFlow { NetworkRepo.fetchRemoteConfig(appId, cacheDir) }

    fun defaultRemoteConfigFlow(cacheDir: File) = networkUIStateFlow {
        coroutineScope { fetchDefaultRemoteConfig(cacheDir, DEFAULT_REMOTE_CONFIG_JSON) }
            ?: throw IOException("no default remote config")
    }

    fun textConfigsFlow(cacheDir: File) = networkUIStateFlow {
        NetworkRepo.callTextConfigFetchAPI(appId, workflowId, getLanguageToBeUsed(hyperKycConfig), cacheDir)
    }

    fun uiConfigsFlow(cacheDir: File) = networkUIStateFlow { NetworkRepo.callUIConfigFetchAPI(appId, workflowId, cacheDir) }

    fun transactionStateFlow(cacheDir: File) = networkUIStateFlow {
        NetworkRepo.callTransactionStateAPI(appId, hyperKycConfig.transactionId, cacheDir)
    }

    private companion object {
        /** Used when the server has no default remote config. */
        const val DEFAULT_REMOTE_CONFIG_JSON = "{}"
    }
}
