package co.belrabex.hyperkyc.ui.models

import co.belrabex.hyperkyc.data.models.VideoStatementConfig

/** The screen a workflow module shows. */
sealed class WorkflowUIState {
    data class VideoStatement(val vsConfig: VideoStatementConfig) : WorkflowUIState()
}
