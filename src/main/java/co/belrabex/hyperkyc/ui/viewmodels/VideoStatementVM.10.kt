package co.belrabex.hyperkyc.ui.viewmodels

import android.app.Application
import android.content.Context
import android.os.Build
import android.util.Log

import co.belrabex.hyperkyc.utils.extensions.ANON_CLASS_PATTERN
import co.belrabex.hyperkyc.utils.extensions.isDebug
import co.belrabex.hyperkyc.utils.extensions.isRelease
import co.belrabex.hyperlogger.HyperLogger
import co.belrabex.hypersnapsdk.components.camera.HVFacePreview
import co.belrabex.hypersnapsdk.components.camera.model.FaceStateUIFlow
import kotlinx.coroutines.delay

class VideoStatementVM {

    private var isFaceDetectionPass = false

    private var isSelfieCaptured = false

    private var isFaceDetectionTimedOut = false

    private var shouldListenForFaceDetection = false

    var startTimestamp: Long = 0
        set(value) {
            logDebug { "setStartTimestamp() called with: timeStamp = $value" }
            field = value
        }

    var currentAnswerText: String = ""
        set(value) {
            logDebug { "setCurrentAnswerText() called with: text = $value" }
            field = value
        }

    suspend fun startStatement(context: Context, facePreview: HVFacePreview) {
        logDebug { "startStatement() called with: context = $context, facePreview = $facePreview" }

        addValueInLogMap(key = "statementId", value = getStatementIdWithRestartCount())
        addValueInLogMap(key = "startTimestamp", value = formatSecondsToHHMMSS())

        val outputDirectory = context.filesDir

        startAudioRecording(outputDirectory)

        // All flags are reset so a repeated call carries over no pass, selfie or timeout.
        shouldListenForFaceDetection = true
        isFaceDetectionPass = false
        isSelfieCaptured = false
        isFaceDetectionTimedOut = false
        // A face that is already detected when the statement starts counts as a pass right away
        if (facePreview.uiStateFlow.value == FaceStateUIFlow.Detected) {
            isFaceDetectionPass = true
            facePreview.clickPicture()
        }

        delay(getStatementDuration())

        if (!isSelfieCaptured) {
            handleSelfieNotCaptured()
        }

        shouldListenForFaceDetection = false

        setIsFaceDetectionPass(isFaceDetectionPass)

        // Same directory as at start, so the recording begun above is the one stopped.
        val audioPath = stopAudioRecording(context.filesDir)
        // The answer text is read only now, so the last value set is sent; empty if never set.
        makeSpeechToTextMatchAPICall(audioPath, currentAnswerText)
    }

    // Sends the message to HyperLogger and, in debug builds of the SDK's own apps, to Logcat
    private inline fun logDebug(message: () -> String) {
        HyperLogger.getInstance().log(HyperLogger.Level.DEBUG, "${callerTag()} - ${message()} ")
        if (!isRelease()) {
            // Reads the app package through hidden AppGlobals by reflection; any failure gives an
            // empty name, which fails the check below, so nothing goes to Logcat.
            val packageName = runCatching {
                (Class.forName("android.app.AppGlobals").getMethod("getInitialApplication")
                    .invoke(null) as Application).packageName
            }.getOrDefault("")
            if (isDebug() && packageName.contains("co.belrabex", false)) {
                // message() runs a second time here, so its work is done twice when both outputs
                // are on.
                Log.println(Log.DEBUG, callerTag(), "${message()} ")
            }
        }
    }

    // Logcat tag: simple class name without anonymous-class suffixes, at most 23 chars before API 26
    private fun callerTag(): String {
        // An empty stack trace falls back to the canonical class name, then N/A.
        var tag = Throwable().stackTrace.firstOrNull()?.className?.substringAfterLast('.')
            ?: VideoStatementVM::class.java.canonicalName
            ?: "N/A"
        val matcher = ANON_CLASS_PATTERN.matcher(tag)
        if (matcher.find()) {
            tag = matcher.replaceAll("")
        }
        // A 30-character tag becomes its first 23 characters on API 25.
        if (tag.length > 23 && Build.VERSION.SDK_INT < 26) {
            tag = tag.substring(0, 23)
        }
        return tag
    }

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
}
