package co.belrabex.hyperkyc.utils

import co.belrabex.hyperkyc.data.models.WorkflowConfig
import co.belrabex.hyperlogger.HyperLogger

/** Drives the form web SDK; holds the configs the forms read. */
class FormWebViewDriver {

    /** Configs kept for the forms; the workflow config is the one last fetched, or null. */
    class JsonConfigStore {
        @Volatile
        var workflowConfig: WorkflowConfig? = null
    }

    /** The last value a script evaluated in the form web SDK returned. */
    var lastEvaluateResult: String? = null
        private set

    companion object {
        val jsonConfigStore = JsonConfigStore()

        /** A script's result: kept on [driver], then [callback] goes on. */
        @JvmStatic
        fun onEvaluateResult(driver: FormWebViewDriver, callback: () -> Unit, result: String?) {
            HyperLogger.getInstance().log(HyperLogger.Level.DEBUG, "FormWebViewDriver - onEvaluateResult() called with $result")
            driver.lastEvaluateResult = result
            callback()
        }
    }
}
