package co.belrabex.hyperkyc.data.models

/** Config of a video statement V2 module: its one statement. */
data class VideoStatementV2Config(
    val statement: WorkflowModule.Properties.Statement? = null,
)
