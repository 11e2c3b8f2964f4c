package co.belrabex.hyperkyc.ui.viewmodels

import android.app.Application
import android.os.Build
import android.util.Log
import co.belrabex.hyperkyc.data.models.WorkflowModule
import co.belrabex.hyperkyc.data.models.result.HyperKycData
import co.belrabex.hyperkyc.ui.models.WorkflowUIState
import co.belrabex.hyperkyc.utils.extensions.ANON_CLASS_PATTERN
import co.belrabex.hyperkyc.utils.extensions.extractJsonValue
import co.belrabex.hyperkyc.utils.extensions.isDebug
import co.belrabex.hyperkyc.utils.extensions.isRelease
import co.belrabex.hyperlogger.HyperLogger
import okhttp3.Response
import org.json.JSONArray
import org.json.JSONObject

class VideoStatementVM(
    private val videoStatementUIState: WorkflowUIState.VideoStatement,
    private val mainVM: MainVM
) {

    companion object {
    }

    /**
     * This holds the statement now being recorded. Its checks drive values such as the face
     * detection timeout.
     */
    var currentStatement: WorkflowModule.Properties.Statement? = null

    /**
     * This count becomes the suffix in getStatementIdWithRestartCount.
     */
    var noOfRestarts = 0

    /**
     * These are the server calls this VM makes. Only SPEECH_TO_TEXT_MATCH and LOG_VIDEO_STATEMENT
     * send a JSON Content-Type.
     */
    enum class RequestType {
        LIVENESS,
        FACE_MATCH,
        SPEECH_TO_TEXT_MATCH,
        LOG_VIDEO_STATEMENT
    }

    private fun formatSecondsToHHMMSS(): String {
        val level = HyperLogger.Level.DEBUG
        val logger = HyperLogger.getInstance()
        // Log tag: simple name of the calling class, cut to 23 chars below API 26
        var tag = Throwable().stackTrace.getOrNull(1)?.className?.substringAfterLast('.')
            ?: VideoStatementVM::class.java.canonicalName
            ?: "N/A"
        // Removes whatever ANON_CLASS_PATTERN matches, so the tag stays free of that part of the
        // name.
        val matcher = ANON_CLASS_PATTERN.matcher(tag)
        if (matcher.find()) {
            tag = matcher.replaceAll("")
        }
        // Below API 26, Android limits log tags to 23 characters.
        if (tag.length > 23 && Build.VERSION.SDK_INT < 26) {
            tag = tag.substring(0, 23)
        }
        logger.log(level, "$tag - formatSecondsToHHMMSS() called ")
        // The direct logcat copy is written only in non-release, debug builds whose host package
        // contains "co.belrabex". If reflection on AppGlobals fails, the package is "" and this
        // copy is skipped.
        if (!isRelease()) {
            val packageName = runCatching {
                (Class.forName("android.app.AppGlobals").getMethod("getInitialApplication")
                    .invoke(null) as Application).packageName
            }.getOrDefault("")
            if (isDebug() && packageName.contains("co.belrabex")) {
                var debugTag = Throwable().stackTrace.getOrNull(1)?.className?.substringAfterLast('.')
                    ?: VideoStatementVM::class.java.canonicalName
                    ?: "N/A"
                val debugMatcher = ANON_CLASS_PATTERN.matcher(debugTag)
                if (debugMatcher.find()) {
                    debugTag = debugMatcher.replaceAll("")
                }
                if (debugTag.length > 23 && Build.VERSION.SDK_INT < 26) {
                    debugTag = debugTag.substring(0, 23)
                }
                Log.println(Log.DEBUG, debugTag, "formatSecondsToHHMMSS() called ")
            }
        }
        // startTimestamp must be set before this runs. While it is still 0, the duration counts
        // from the Unix epoch and the hour field grows very large.
        val duration = System.currentTimeMillis() - startTimestamp
        // Integer division drops leftover milliseconds. For example, 3725999 ms gives 3725 s,
        // which formats as 01:02:05.
        val totalSeconds = duration / 1000
        val hour = totalSeconds / 3600
        val minute = (totalSeconds % 3600) / 60
        val second = totalSeconds % 60
        // %02d only pads to two digits and never caps. Past 99 hours the hour field gets wider.
        return String.format("%02d:%02d:%02d", hour, minute, second)
    }

    var currentStatementId = ""

    private fun getStatementIdWithRestartCount(): String {
        val level = HyperLogger.Level.DEBUG
        val logger = HyperLogger.getInstance()
        var tag = Throwable().stackTrace.getOrNull(1)?.className?.substringAfterLast('.')
            ?: VideoStatementVM::class.java.canonicalName
            ?: "N/A"
        val matcher = ANON_CLASS_PATTERN.matcher(tag)
        if (matcher.find()) {
            tag = matcher.replaceAll("")
        }
        if (tag.length > 23 && Build.VERSION.SDK_INT < 26) {
            tag = tag.substring(0, 23)
        }
        logger.log(level, "$tag - getStatementIdWithRestartCount() called ")
        if (!isRelease()) {
            val packageName = runCatching {
                (Class.forName("android.app.AppGlobals").getMethod("getInitialApplication")
                    .invoke(null) as Application).packageName
            }.getOrDefault("")
            if (isDebug() && packageName.contains("co.belrabex")) {
                var debugTag = Throwable().stackTrace.getOrNull(1)?.className?.substringAfterLast('.')
                    ?: VideoStatementVM::class.java.canonicalName
                    ?: "N/A"
                val debugMatcher = ANON_CLASS_PATTERN.matcher(debugTag)
                if (debugMatcher.find()) {
                    debugTag = debugMatcher.replaceAll("")
                }
                if (debugTag.length > 23 && Build.VERSION.SDK_INT < 26) {
                    debugTag = debugTag.substring(0, 23)
                }
                Log.println(Log.DEBUG, debugTag, "getStatementIdWithRestartCount() called ")
            }
        }
        // For example, id "s1" after 2 restarts gives "s1+2", so each retry gets its own key.
        // While currentStatementId is still empty, this gives "+0".
        return "$currentStatementId+$noOfRestarts"
    }

    internal lateinit var refImageUri: String

    private var startTimestamp: Long = 0

    fun getFaceDetectionTimeout(): Long {
        val level = HyperLogger.Level.DEBUG
        val logger = HyperLogger.getInstance()
        var tag = Throwable().stackTrace.getOrNull(1)?.className?.substringAfterLast('.')
            ?: VideoStatementVM::class.java.canonicalName
            ?: "N/A"
        val matcher = ANON_CLASS_PATTERN.matcher(tag)
        if (matcher.find()) {
            tag = matcher.replaceAll("")
        }
        if (tag.length > 23 && Build.VERSION.SDK_INT < 26) {
            tag = tag.substring(0, 23)
        }
        logger.log(level, "$tag - getFaceDetectionTimeout() called ")
        if (!isRelease()) {
            val packageName = runCatching {
                (Class.forName("android.app.AppGlobals").getMethod("getInitialApplication")
                    .invoke(null) as Application).packageName
            }.getOrDefault("")
            if (isDebug() && packageName.contains("co.belrabex")) {
                var debugTag = Throwable().stackTrace.getOrNull(1)?.className?.substringAfterLast('.')
                    ?: VideoStatementVM::class.java.canonicalName
                    ?: "N/A"
                val debugMatcher = ANON_CLASS_PATTERN.matcher(debugTag)
                if (debugMatcher.find()) {
                    debugTag = debugMatcher.replaceAll("")
                }
                if (debugTag.length > 23 && Build.VERSION.SDK_INT < 26) {
                    debugTag = debugTag.substring(0, 23)
                }
                Log.println(Log.DEBUG, debugTag, "getFaceDetectionTimeout() called ")
            }
        }
        // Any missing link in the chain falls back to 2000 ms.
        return currentStatement
            ?.checks
            ?.faceDetection
            ?.maxOutOfFrameTime
            ?: 2000L
    }

    private fun getHeaders(requestType: RequestType): MutableMap<String, String> {
        val level = HyperLogger.Level.DEBUG
        val logger = HyperLogger.getInstance()
        var tag = Throwable().stackTrace.getOrNull(1)?.className?.substringAfterLast('.')
            ?: VideoStatementVM::class.java.canonicalName
            ?: "N/A"
        val matcher = ANON_CLASS_PATTERN.matcher(tag)
        if (matcher.find()) {
            tag = matcher.replaceAll("")
        }
        if (tag.length > 23 && Build.VERSION.SDK_INT < 26) {
            tag = tag.substring(0, 23)
        }
        logger.log(level, "$tag - getHeaders() called with: requestType = $requestType ")
        if (!isRelease()) {
            val packageName = runCatching {
                (Class.forName("android.app.AppGlobals").getMethod("getInitialApplication")
                    .invoke(null) as Application).packageName
            }.getOrDefault("")
            if (isDebug() && packageName.contains("co.belrabex")) {
                var debugTag = Throwable().stackTrace.getOrNull(1)?.className?.substringAfterLast('.')
                    ?: VideoStatementVM::class.java.canonicalName
                    ?: "N/A"
                val debugMatcher = ANON_CLASS_PATTERN.matcher(debugTag)
                if (debugMatcher.find()) {
                    debugTag = debugMatcher.replaceAll("")
                }
                if (debugTag.length > 23 && Build.VERSION.SDK_INT < 26) {
                    debugTag = debugTag.substring(0, 23)
                }
                Log.println(Log.DEBUG, debugTag, "getHeaders() called with: requestType = $requestType ")
            }
        }
        val headers = mutableMapOf<String, String>()
        headers["transactionId"] = mainVM.hyperKycConfig.transactionId
        headers["journeyId"] = mainVM.journeyId
        headers["moduleId"] = mainVM.currentModuleId

        // The module defaults are added after the three id headers, so a default with the same key
        // replaces them.
        headers.putAll(mainVM.getDefaultHeaders(mainVM.currentModuleId))

        // Content-Type and the auth headers are set last, so no default header can override them.
        if (requestType == RequestType.SPEECH_TO_TEXT_MATCH ||
            requestType == RequestType.LOG_VIDEO_STATEMENT
        ) {
            headers["Content-Type"] = "application/json"
        }

        // A non-blank access token wins. Otherwise appId and appKey must both be non-null, or !!
        // throws NullPointerException.
        if (!mainVM.hyperKycConfig.accessToken.isNullOrBlank()) {
            headers["Authorization"] = mainVM.hyperKycConfig.accessToken!!
        } else {
            headers["appId"] = mainVM.hyperKycConfig.appId!!
            headers["appKey"] = mainVM.hyperKycConfig.appKey!!
        }

        return headers
    }

    /**
     * These are the checks applied to a statement. FACE_DETECTION has no matching RequestType.
     */
    enum class Check {
        LIVENESS,
        FACE_MATCH,
        SPEECH_TO_TEXT_MATCH,
        FACE_DETECTION
    }

    /**
     * isPass is passed through as a String, unchanged, into VideoStatementData.
     */
    private fun handleLogVideoStatementResult(
        response: Response,
        isPass: String,
        responseRaw: String?
    ) {
        val level = HyperLogger.Level.DEBUG
        val logger = HyperLogger.getInstance()
        var tag = Throwable().stackTrace.getOrNull(1)?.className?.substringAfterLast('.')
            ?: VideoStatementVM::class.java.canonicalName
            ?: "N/A"
        val matcher = ANON_CLASS_PATTERN.matcher(tag)
        if (matcher.find()) {
            tag = matcher.replaceAll("")
        }
        if (tag.length > 23 && Build.VERSION.SDK_INT < 26) {
            tag = tag.substring(0, 23)
        }
        logger.log(
            level,
            "$tag - handleLogVideoStatementResult() called with: response = $response, isPass = $isPass, responseRaw = $responseRaw "
        )
        if (!isRelease()) {
            val packageName = runCatching {
                (Class.forName("android.app.AppGlobals").getMethod("getInitialApplication")
                    .invoke(null) as Application).packageName
            }.getOrDefault("")
            if (isDebug() && packageName.contains("co.belrabex")) {
                var debugTag = Throwable().stackTrace.getOrNull(1)?.className?.substringAfterLast('.')
                    ?: VideoStatementVM::class.java.canonicalName
                    ?: "N/A"
                val debugMatcher = ANON_CLASS_PATTERN.matcher(debugTag)
                if (debugMatcher.find()) {
                    debugTag = debugMatcher.replaceAll("")
                }
                if (debugTag.length > 23 && Build.VERSION.SDK_INT < 26) {
                    debugTag = debugTag.substring(0, 23)
                }
                Log.println(
                    Log.DEBUG,
                    debugTag,
                    "handleLogVideoStatementResult() called with: response = $response, isPass = $isPass, responseRaw = $responseRaw "
                )
            }
        }
        // A null responseRaw becomes "", which JSONObject rejects with JSONException. A body
        // without a "details" object also throws on the next line.
        val jsonObject = JSONObject(responseRaw ?: "")
        val data = jsonObject.getJSONObject("details")
        // Drop the images from the stored details
        data.remove("images")

        // data is the same object held inside jsonObject, so the stored response text no longer
        // has the images. The statements array is read from the raw string, so it is unaffected.
        val responseDataDetails = HyperKycData.VideoStatementData(
            response.code,
            jsonObject.toString(),
            response.headers.toMultimap(),
            isPass,
            refImageUri,
            JSONArray(responseRaw.extractJsonValue("details.statements")).toString()
        )

        mainVM.updateVideoStatementData(videoStatementUIState, responseDataDetails)
    }
}
