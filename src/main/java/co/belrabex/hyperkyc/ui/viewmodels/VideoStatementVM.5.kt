package co.belrabex.hyperkyc.ui.viewmodels

import android.app.Application
import android.os.Build
import android.util.Log
import co.belrabex.hyperkyc.data.models.WorkflowModule
import co.belrabex.hyperkyc.data.network.NetworkRepo
import co.belrabex.hyperkyc.utils.extensions.ANON_CLASS_PATTERN
import co.belrabex.hyperkyc.utils.extensions.isDebug
import co.belrabex.hyperkyc.utils.extensions.toMap
import co.belrabex.hyperlogger.HyperLogger
import com.newrelic.agent.android.instrumentation.Instrumented
import okhttp3.RequestBody
import okhttp3.Response
import org.json.JSONObject

@Instrumented
class VideoStatementVM {

    private var currentStatementIndex = 0
    private var isMaximumRestartsExceeded = false
    private var currentStatement: WorkflowModule.Properties.Statement? = null
    private var currentAnswerText = ""

    enum class Check {
        LIVENESS,
        FACE_MATCH,
        SPEECH_TO_TEXT_MATCH,
        FACE_DETECTION
    }

    enum class RequestType {
        LIVENESS,
        FACE_MATCH,
        SPEECH_TO_TEXT_MATCH,
        LOG_VIDEO_STATEMENT
    }

    companion object

    private suspend fun sendRequest(
        url: String?,
        requestBody: RequestBody,
        requestType: RequestType
    ): Boolean {
        log("sendRequest() called with: url = $url, requestBody = $requestBody, requestType = $requestType")
        // Index and answer text are copied before the suspending network call, so the result is
        // logged against the statement that was current when the request started.
        val i = currentStatementIndex
        val responseLog = currentAnswerText
        var isAllowIfCheckFailed = false
        val speechToTextMatching = currentStatement?.checks?.speechToTextMatching
        if (requestType == RequestType.SPEECH_TO_TEXT_MATCH && speechToTextMatching != null) {
            isAllowIfCheckFailed = speechToTextMatching.allowIfCheckFailed
        }
        // Without a URL no request is made. The result is true only for a speech-to-text match
        // whose statement allows a failed check.
        if (url.isNullOrEmpty()) return isAllowIfCheckFailed
        val networkRepo = NetworkRepo
        val response = networkRepo.customApiCall(
            url,
            "post",
            getHeaders(requestType),
            requestBody
        )
        if (response.isSuccess) {
            val successResponse = response.getOrNull() as Response
            if (successResponse.isSuccessful) {
                log("${requestType.name} API call successful")
                // An empty or non-JSON body makes JSONObject throw, and the exception leaves this
                // method.
                val responseString = successResponse.body?.string().orEmpty()
                val jsonToMap = JSONObject(responseString).toMap() as Map<String, Any>
                return when (requestType) {
                    RequestType.LIVENESS -> addLivenessDataToLog(jsonToMap, i)
                    RequestType.FACE_MATCH -> addFaceMatchDataToLog(jsonToMap, i)
                    // The speech-to-text check counts as passed when it matches or when the
                    // statement allows it to fail.
                    RequestType.SPEECH_TO_TEXT_MATCH -> addSpeechToTextMatchDataToLog(
                        jsonToMap,
                        i,
                        responseLog
                    ) || isAllowIfCheckFailed
                    RequestType.LOG_VIDEO_STATEMENT -> {
                        handleLogVideoStatementResult(
                            successResponse,
                            if (isMaximumRestartsExceeded) "no" else "yes", responseString
                        )
                        true
                    }
                }
            } else {
                log("${requestType.name} API failed: ${successResponse.message}", Log.ERROR)
                // An HTTP error still records the video statement log and returns true. Other
                // checks fall back to the allow-on-failure flag.
                return when (requestType) {
                    RequestType.LOG_VIDEO_STATEMENT -> {
                        handleLogVideoStatementResult(
                            successResponse,
                            "no",
                            successResponse.body?.string()
                        )
                        true
                    }
                    else -> isAllowIfCheckFailed
                }
            }
        } else {
            val exception = response.exceptionOrNull()
            if (exception != null) {
                log(
                    "${requestType.name} API failed: ${exception.message}",
                    Log.ERROR,
                    exception
                )
                return isAllowIfCheckFailed
            }
        }
        // Reached only when a failed result carries no exception. The allow-on-failure flag is not
        // applied here.
        return false
    }

    // Sends the message to HyperLogger and, on debug builds of the SDK's own app, also to Logcat.
    // The tag is the calling class's simple name, cut to 23 characters before Android O.
    private fun log(message: String, priority: Int = Log.DEBUG, throwable: Throwable? = null) {
        val level = if (priority == Log.ERROR) HyperLogger.Level.ERROR else HyperLogger.Level.DEBUG
        // The first stack frame is this method itself, so the tag comes from this class, with any
        // anonymous-class suffix removed below.
        var tag = Throwable().stackTrace.firstOrNull()?.className?.substringAfterLast('.')
            ?: VideoStatementVM::class.java.canonicalName ?: "N/A"
        val matcher = ANON_CLASS_PATTERN.matcher(tag)
        if (matcher.find()) {
            tag = matcher.replaceAll("")
        }
        if (tag.length > 23 && Build.VERSION.SDK_INT < 26) {
            tag = tag.substring(0, 23)
        }
        val fullMessage = "$message " + (throwable?.let { "\n" + Log.getStackTraceString(it) } ?: "")
        HyperLogger.getInstance().log(level, "$tag - $fullMessage")
        // Any reflection failure yields an empty package name, which turns off Logcat output.
        val packageName = runCatching {
            (Class.forName("android.app.AppGlobals").getMethod("getInitialApplication")
                .invoke(null) as Application).packageName
        }.getOrDefault("")
        if (isDebug() && packageName.contains("co.belrabex")) {
            Log.println(priority, tag, fullMessage)
        }
    }

}
