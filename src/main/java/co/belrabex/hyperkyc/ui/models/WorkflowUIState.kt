package co.belrabex.hyperkyc.ui.models

import co.belrabex.hyperkyc.data.models.VideoStatementConfig

/** The workflow module the screen runs next; [tag] is the module's id. */
sealed class WorkflowUIState {
    abstract val tag: String

    data class DocCapture(override val tag: String) : WorkflowUIState()

    data class FaceCapture(override val tag: String) : WorkflowUIState()

    data class BarcodeCapture(override val tag: String) : WorkflowUIState()

    data class NFCReader(override val tag: String) : WorkflowUIState()

    /** A web page module, opened at [url]. */
    data class WebView(override val tag: String, val url: String) : WorkflowUIState()

    /** A video statement module, run with [vsConfig]. */
    data class VideoStatement(override val tag: String, val vsConfig: VideoStatementConfig) : WorkflowUIState()
}
