package co.belrabex.hyperkyc.utils

import co.belrabex.hyperkyc.data.models.WorkflowConfig

/** Drives the form web SDK; holds the configs the forms read. */
class FormWebViewDriver {

    /** Configs kept for the forms; the workflow config is the one last fetched, or null. */
    class JsonConfigStore {
        @Volatile
        var workflowConfig: WorkflowConfig? = null
    }

    companion object {
        val jsonConfigStore = JsonConfigStore()
    }
}
