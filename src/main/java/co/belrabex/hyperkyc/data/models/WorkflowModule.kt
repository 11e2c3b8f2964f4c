package co.belrabex.hyperkyc.data.models

/**
 * A module of a workflow: in the workflow config a map with its "id", its "type" (one of the types
 * below, each run on its own screen) and its "properties"; only the video statement part of the
 * properties is typed here.
 */
class WorkflowModule {

    companion object {
        const val TYPE_VIDEO_STATEMENT = "videoStatement"
        const val TYPE_VIDEO_STATEMENT_V2 = "videoStatementV2"
        const val TYPE_FORM = "form"
        const val TYPE_NFC_READER = "nfcReader"
        const val TYPE_WEB_VIEW = "webView"
        const val TYPE_COUNTRY_PICKER = "countryPicker"
        const val TYPE_FACE = "face"
        const val TYPE_DOCUMENT = "document"
        const val TYPE_BARCODE = "barcode"
    }

    class Properties {

        /**
         * One video statement: its text, how long it records (ms), whether it runs ([enable], a
         * condition), the statement after it and the checks run on it.
         */
        data class Statement(
            var text: String? = null,
            val duration: Int? = null,
            val enable: String? = null,
            val next: String? = null,
            val checks: Checks? = null,
        )

        /** The checks of a statement and the statement a failed one restarts from. */
        data class Checks(
            val faceDetection: Check? = null,
            val liveness: Check? = null,
            val faceMatch: Check? = null,
            val speechToTextMatching: Check? = null,
            val restartFrom: String? = null,
        )

        /**
         * A check: on ([enable], a condition), waited for at the statement ([isSync]) or at the
         * end; face detection allows [maxOutOfFrameTime] ms out of frame, speech to text may let a
         * failed match pass ([allowIfCheckFailed]).
         */
        data class Check(
            val enable: String? = null,
            val isSync: Boolean? = null,
            val maxOutOfFrameTime: Long? = null,
            val allowIfCheckFailed: Boolean = false,
        )
    }
}
