package co.belrabex.hyperkyc.ui.viewmodels

import androidx.lifecycle.ViewModel
import co.belrabex.hyperkyc.config.HyperKycConfig
import co.belrabex.hyperkyc.core.eval
import co.belrabex.hyperkyc.data.models.KycCountry
import co.belrabex.hyperkyc.data.models.WorkflowConfig
import co.belrabex.hyperkyc.data.models.result.HyperKycData
import co.belrabex.hyperkyc.ui.models.WorkflowUIState
import co.belrabex.hyperkyc.utils.extensions.isValidLangCode

/** State of the main KYC activity: the session's config, the workflow and the module running now. */
class MainVM : ViewModel() {

    lateinit var hyperKycConfig: HyperKycConfig

    var journeyId: String = ""

    var workflowConfig: WorkflowConfig? = null

    var currentModuleId: String = ""

    var selectedCountry: KycCountry? = null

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
}
