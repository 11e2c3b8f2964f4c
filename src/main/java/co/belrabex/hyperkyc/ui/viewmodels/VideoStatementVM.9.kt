package co.belrabex.hyperkyc.ui.viewmodels

import android.app.Application
import android.os.Build
import android.util.Log
import co.belrabex.hyperkyc.data.models.VideoStatementConfig
import co.belrabex.hyperkyc.data.models.WorkflowModule
import co.belrabex.hyperkyc.utils.extensions.ANON_CLASS_PATTERN
import co.belrabex.hyperkyc.utils.extensions.isDebug
import co.belrabex.hyperkyc.utils.extensions.isRelease
import co.belrabex.hyperlogger.HyperLogger
import co.belrabex.hypersnapsdk.components.camera.HVFacePreview
import com.google.gson.Gson
import com.newrelic.agent.android.instrumentation.Instrumented
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody

@Instrumented
internal class VideoStatementVM(
    private val videoStatementConfig: VideoStatementConfig,
) {

    companion object {
        const val END_OF_STATEMENTS = "END_OF_STATEMENTS"
    }

    private var statementsResponseMap = mutableListOf<VideoStatementResponseJSON>()

    private var currentStatementId = ""

    private var currentStatement: WorkflowModule.Properties.Statement? = null

    private var isRecording: Boolean = false

    private var isMaximumRestartsExceeded = false
    private var noOfRestarts = 0

    private var finalLogMap: Map<String, Any?> = emptyMap()

    private var isStartingStatementDone = false

    enum class RequestType {
        LIVENESS,
        FACE_MATCH,
        SPEECH_TO_TEXT_MATCH,
        LOG_VIDEO_STATEMENT
    }

    /**
     * Logs [message] at debug level to HyperLogger and, in debug builds of the SDK, to logcat.
     * Inline so that the tag is taken from the calling frame.
     */
    @Suppress("NOTHING_TO_INLINE")
    private inline fun logDebug(message: String) {
        var tag = Throwable().stackTrace.firstOrNull()?.className?.substringAfterLast('.')
            ?: VideoStatementVM::class.java.canonicalName ?: "N/A"
        val matcher = ANON_CLASS_PATTERN.matcher(tag)
        if (matcher.find()) {
            // Strips the anonymous-class suffix so lambdas log under their enclosing class name.
            tag = matcher.replaceAll("")
        }
        // Logcat tags are limited to 23 characters before API 26
        if (tag.length > 23 && Build.VERSION.SDK_INT < 26) {
            tag = tag.substring(0, 23)
        }
        HyperLogger.getInstance().log(HyperLogger.Level.DEBUG, "$tag - $message ")
        if (!isRelease()) {
            // Any reflection failure yields "", which keeps the message out of logcat.
            val packageName = runCatching {
                (Class.forName("android.app.AppGlobals").getMethod("getInitialApplication")
                    .invoke(null) as Application).packageName
            }.getOrDefault("")
            // Logcat output needs a non-release, debug build and a host package containing
            // "co.belrabex"; HyperLogger always gets the message.
            if (isDebug() && packageName.contains("co.belrabex")) {
                Log.println(Log.DEBUG, tag, "$message ")
            }
        }
    }

    /**
     * initialises the current Statement
     * @param statementId
     */
    suspend fun initCurrentStatement(statementId: String) {
        currentStatementId = statementId
        currentStatement = videoStatementConfig.statements?.get(statementId)
        provideStartingStatementAndInjectData()
    }

    suspend fun provideStartingStatementAndInjectData() {
        videoStatementConfig.statements?.get(videoStatementConfig.startingStatementId)?.apply {
            // The text is overwritten in place, so the flag keeps placeholders from being filled
            // again on every initCurrentStatement call. Only the starting statement is filled
            // here, whatever statementId was passed.
            if (!isStartingStatementDone) {
                text = withContext(Dispatchers.IO) {
                    injectValuesFromDataMap(text)
                }
                isStartingStatementDone = true
            }
        }
    }

    /**
     * get the statement duration of the current statement
     *
     * @return: duration of the current statement, or 5000 when it has none
     */
    fun getStatementDuration(): Long {
        logDebug("getStatementDuration() called")
        return currentStatement?.duration?.toLong() ?: 5000L
    }

    /**
     * get the current statement
     *
     * @return: current statement
     */
    fun getCurrentStatement() = currentStatement

    /**
     * check if the statements are recording or not
     *
     * @return: Whether the statement is recording or not
     */
    fun isRecording() = isRecording

    /**
     * Moves to the statement to restart from while restarts are still allowed.
     *
     * @return <code>true</code> if a restart was done, <code>false</code> once the allowed restarts are used up
     */
    fun handleRetry(): Boolean {
        logDebug("handleRetry() called")
        var checkRestart = false

        // Equality check: with allowedRestarts 2, the first two calls restart and the third
        // returns false without changing the current statement.
        if (noOfRestarts == videoStatementConfig.allowedRestarts) {
            isMaximumRestartsExceeded = true
        } else {
            noOfRestarts++

            val nextStatementId: String =
                videoStatementConfig.statements?.get(currentStatementId)?.checks?.restartFrom
                    ?: currentStatementId

            currentStatementId = nextStatementId
            currentStatement = videoStatementConfig.statements?.get(currentStatementId)
            checkRestart = true
        }
        return checkRestart
    }

    /**
     * Each breakup rebuilds the whole map, so only the map from the last breakup of the last
     * response with breakups is returned; an empty list, or only null or empty breakups, gives an
     * empty map.
     */
    private fun createMapWithLogData(listOfStatementsJson: List<VideoStatementResponseJSON>): Map<String, Any?> {
        var finalMapWithLogData = mapOf<String, Any?>()
        var max_retries = 0

        listOfStatementsJson.flatMap { videoStatementResponseJSON ->
            videoStatementResponseJSON.statementBreakups?.mapIndexed { i, s ->
                finalMapWithLogData = mapOf(
                    "transaction_id" to videoStatementResponseJSON.transactionId,
                    "requests" to videoStatementResponseJSON.apiStateInfo?.totalResponseCount,
                    "retries" to videoStatementResponseJSON.apiStateInfo?.totalRetryCount,
                    "max_request_retries" to videoStatementResponseJSON.apiStateInfo?.totalExceedCount,
                    "controller_actions_retries" to videoStatementResponseJSON.maxPerStatementRetries,
                    "statements" to listOfStatementsJson.mapIndexed { index, statementResponseJSON ->
                        max_retries += ((statementResponseJSON?.maxPerStatementRetries) ?: 0)
                        mapOf<String, Any?>(
                            "breakups" to statementResponseJSON.statementBreakups?.map { statementBreakupJson ->
                                mapOf(
                                    "first_failure" to statementBreakupJson.firstFailure,
                                    "final_failure" to statementBreakupJson.finalFailure,
                                    "error_message" to statementBreakupJson.errorMessage,
                                    "status" to statementBreakupJson.status,
                                    "error_code" to statementBreakupJson.errorCode
                                )
                            },
                            "index" to index,
                            "text" to statementResponseJSON.statementText,
                            "retries" to statementResponseJSON.retries,
                            "max_retries" to max_retries
                        )
                    }
                )
            } ?: emptyList()
        }
        return finalMapWithLogData
    }

    /**
     * The function to change the value inside the brackets in the template string with the data map
     *
     * @param template
     *
     * @return The template with the user provided input data injected
     */
    fun injectValuesFromDataMap(template: String?): String? {
        logDebug("injectValuesFromDataMap() called with: template = $template")
        var templateWithInjectedData = template
        videoStatementConfig.userData?.entries?.forEach {
            // Each "{{key}}" is replaced by its value in map order; placeholders with no entry
            // stay as they are, and a null template stays null. With userData {"name" to "A"}, "Hi
            // {{name}}" becomes "Hi A".
            templateWithInjectedData = templateWithInjectedData?.replace(
                oldValue = "{{${it.key}}}",
                newValue = it.value
            )
        }
        return templateWithInjectedData
    }

    suspend fun makeLogVideoStatementAPICall(): Boolean {
        logDebug("makeLogVideoStatementAPICall() called")
        val mediaType = "application/json".toMediaType()
        val gson: Gson = Gson()
        // Sends whatever finalLogMap holds now; before observeUIState has built it, the body is
        // "{}".
        val json = gson.toJson(finalLogMap)
        val body = json.toRequestBody(mediaType)
        return sendRequest(
            videoStatementConfig.logVideoStatementUrl,
            body,
            RequestType.LOG_VIDEO_STATEMENT
        )
    }

    /**
     * Moves to the statement that follows the current one, or to [END_OF_STATEMENTS] when there is none.
     */
    fun moveToNextStatement() {
        logDebug("moveToNextStatement() called")
        // Unless the statements map has an entry under END_OF_STATEMENTS, currentStatement becomes
        // null here, and getStatementDuration then falls back to 5000.
        val nextStatementId = currentStatement?.next ?: END_OF_STATEMENTS
        currentStatementId = nextStatementId
        currentStatement = videoStatementConfig.statements?.get(nextStatementId)
    }

    /**
     * Launches the coroutine that observes the UI state for the given face preview.
     *
     * @param facePreview
     */
    fun observeUIState(facePreview: HVFacePreview) {
        logDebug("observeUIState() called with: facePreview = $facePreview")
        // The map is built on the main thread from the responses collected so far, and later
        // responses are not reflected until this runs again.
        MainScope().launch {
            finalLogMap = createMapWithLogData(statementsResponseMap)
        }
    }

}
