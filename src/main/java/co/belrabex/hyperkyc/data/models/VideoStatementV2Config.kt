package co.belrabex.hyperkyc.data.models

/** Config of a video statement V2 module: its one statement, and how long (ms) before "done" may be tapped. */
data class VideoStatementV2Config(
    val statement: WorkflowModule.Properties.Statement? = null,
    val doneButtonEnableTimeout: Long = 0,
)
