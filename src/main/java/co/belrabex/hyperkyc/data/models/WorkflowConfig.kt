package co.belrabex.hyperkyc.data.models

/** A workflow as the config server holds it: its id, version and modules in order. */
data class WorkflowConfig(
    val id: String? = null,
    val version: Int? = null,
    val modules: List<Map<String, Any?>>? = null,
)
