package co.belrabex.hyperkyc.ui.viewmodels

import co.belrabex.hyperkyc.data.models.VideoStatementConfig
import co.belrabex.hyperkyc.data.models.WorkflowModule
import co.belrabex.hyperkyc.utils.extensions.logd
import kotlinx.coroutines.Deferred

class VideoStatementVM {

    companion object {}

    enum class Check {
        LIVENESS,
        FACE_MATCH,
        SPEECH_TO_TEXT_MATCH,
        FACE_DETECTION
    }

    /**
     * Set together with currentStatementId and currentStatement when an async check fails.
     */
    private var failedCheck: Check? = null

    private var faceDetectionResults = mutableMapOf<String, Boolean>()

    private var livenessCallsDeferred = mutableMapOf<String, Deferred<Boolean>>()

    private var faceMatchCallsDeferred = mutableMapOf<String, Deferred<Boolean>>()

    private var speechToTextMatchCallsDeferred = mutableMapOf<String, Deferred<Boolean>>()

    lateinit var videoStatementConfig: VideoStatementConfig

    private var currentStatementId = ""

    private var currentStatement: WorkflowModule.Properties.Statement? = null

    // Awaits the pending async checks of every statement; on the first failure it records
    // the failed check and statement and returns false.
    private suspend fun verifyAsyncChecks(): Boolean {
        logd("verifyAsyncChecks() called ")

        // Statements are checked in map order and the first failure wins. A null statements map
        // returns true.
        for (entry in videoStatementConfig.statements ?: emptyMap()) {
            val id = entry.key
            val statement = entry.value

            // face_detection
            if (statement.checks?.faceDetection?.isSync == false) {
                // Only an explicit false fails. A statement with no recorded face detection result
                // passes.
                if (faceDetectionResults[id] == false) {
                    failedCheck = Check.FACE_DETECTION
                    currentStatementId = id
                    currentStatement = statement
                    return false
                }
            }

            // liveness
            if (statement.checks?.liveness?.isSync == false) {
                val livenessCallDeferred = livenessCallsDeferred[id]
                // A statement with no pending call counts as passed, not failed.
                if (livenessCallDeferred != null) {
                    // Checks are awaited one after another, so a later check is not looked at
                    // until earlier ones finish, even if it has already failed.
                    if (!livenessCallDeferred.await()) {
                        failedCheck = Check.LIVENESS
                        currentStatementId = id
                        currentStatement = statement
                        return false
                    }
                }
            }

            // face_match
            if (statement.checks?.faceMatch?.isSync == false) {
                val faceMatchCallDeferred = faceMatchCallsDeferred[id]
                if (faceMatchCallDeferred != null) {
                    if (!faceMatchCallDeferred.await()) {
                        failedCheck = Check.FACE_MATCH
                        currentStatementId = id
                        currentStatement = statement
                        return false
                    }
                }
            }

            // speech_to_text_match
            if (statement.checks?.speechToTextMatching?.isSync == false) {
                val speechToTextMatchCallDeferred = speechToTextMatchCallsDeferred[id]
                if (speechToTextMatchCallDeferred != null) {
                    if (!speechToTextMatchCallDeferred.await()) {
                        failedCheck = Check.SPEECH_TO_TEXT_MATCH
                        currentStatementId = id
                        currentStatement = statement
                        return false
                    }
                }
            }
        }

        // Checks whose isSync is null or true are never inspected here, so they cannot cause a
        // false.
        return true
    }

}
