package co.belrabex.hyperkyc.ui.viewmodels

import android.app.Application
import android.os.Build
import android.util.Base64
import android.util.Log
import co.belrabex.hyperkyc.hvsessionrecorder.HVSessionRecorder
import co.belrabex.hyperkyc.utils.extensions.ANON_CLASS_PATTERN
import co.belrabex.hyperkyc.utils.extensions.isDebug
import co.belrabex.hyperlogger.HyperLogger
import com.newrelic.agent.android.instrumentation.Instrumented
import helpers.LoggingHelpers
import java.io.File
import java.io.FileInputStream

/**
 * Tracks the current statement, its face-detection outcome, and the audio files recorded for it.
 */
@Instrumented
class VideoStatementVM {

    /**
     * Must be assigned before any method here runs. Every method reads it, and reading it unset
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var currentStatementId: String

    /**
     * Same lateinit rule applies. It is only written when face detection is enabled.
     */
    private lateinit var faceDetectionResults: MutableMap<String, Boolean>

    private fun setIsFaceDetectionPass(isPassed: Boolean) {
        // Log to HyperLogger, and also to Logcat in debug builds of BelraBex apps
        val level = HyperLogger.Level.DEBUG
        val logger = HyperLogger.getInstance()
        val builder = StringBuilder()
        // The first stack frame belongs to the calling method, so its simple class name becomes
        // the tag, e.g. "co.belrabex.hyperkyc.ui.viewmodels.VideoStatementVM" gives
        // "VideoStatementVM".
        var tag = Throwable().stackTrace.firstOrNull()?.className?.substringAfterLast('.')
            ?: VideoStatementVM::class.java.canonicalName ?: "N/A"
        val matcher = ANON_CLASS_PATTERN.matcher(tag)
        if (matcher.find()) {
            tag = matcher.replaceAll("")
        }
        // Tags longer than 23 characters are rejected by Android logging before API 26, so they
        // are cut to that length there; from API 26 on they pass unchanged.
        if (tag.length > 23 && Build.VERSION.SDK_INT < 26) {
            tag = tag.substring(0, 23)
        }
        val message = "setIsFaceDetectionPass() called with: isPassed = $isPassed"
        // Logcat output is only attempted when logToHyperLogger returns false.
        if (!LoggingHelpers.logToHyperLogger(builder.append(tag).append(" - "), message, " ", logger, level)) {
            // AppGlobals is reached by reflection. Any failure yields "", which fails the
            // package-name check below, so nothing goes to Logcat.
            val packageName = runCatching {
                (Class.forName("android.app.AppGlobals").getMethod("getInitialApplication")
                    .invoke(null) as Application).packageName
            }.getOrDefault("")
            if (isDebug()) {
                if (packageName.contains("co.belrabex")) {
                    var logcatTag = Throwable().stackTrace.firstOrNull()?.className?.substringAfterLast('.')
                        ?: VideoStatementVM::class.java.canonicalName ?: "N/A"
                    val logcatMatcher = ANON_CLASS_PATTERN.matcher(logcatTag)
                    if (logcatMatcher.find()) {
                        logcatTag = logcatMatcher.replaceAll("")
                    }
                    if (logcatTag.length > 23 && Build.VERSION.SDK_INT < 26) {
                        logcatTag = logcatTag.substring(0, 23)
                    }
                    Log.println(Log.DEBUG, logcatTag, "$message ")
                }
            }
        }
        if (isFaceDetectionEnabled()) {
            val result = linkedMapOf<String, Any>(
                "results" to linkedMapOf(
                    "inFrame" to isPassed.asString()
                )
            )
            addValueInLogMap(
                name = "faceDetection",
                value = result
            )
            // Results are keyed by statement id, so a later call for the same statement replaces
            // the earlier value.
            faceDetectionResults[currentStatementId] = isPassed
        }
    }

    private fun startAudioRecording(filesDir: File) {
        // Log to HyperLogger, and also to Logcat in debug builds of BelraBex apps
        val level = HyperLogger.Level.DEBUG
        val logger = HyperLogger.getInstance()
        val builder = StringBuilder()
        var tag = Throwable().stackTrace.firstOrNull()?.className?.substringAfterLast('.')
            ?: VideoStatementVM::class.java.canonicalName ?: "N/A"
        val matcher = ANON_CLASS_PATTERN.matcher(tag)
        if (matcher.find()) {
            tag = matcher.replaceAll("")
        }
        if (tag.length > 23 && Build.VERSION.SDK_INT < 26) {
            tag = tag.substring(0, 23)
        }
        val message = "startAudioRecording() called with: filesDir = $filesDir"
        if (!LoggingHelpers.logToHyperLogger(builder.append(tag).append(" - "), message, " ", logger, level)) {
            val packageName = runCatching {
                (Class.forName("android.app.AppGlobals").getMethod("getInitialApplication")
                    .invoke(null) as Application).packageName
            }.getOrDefault("")
            if (isDebug()) {
                if (packageName.contains("co.belrabex")) {
                    var logcatTag = Throwable().stackTrace.firstOrNull()?.className?.substringAfterLast('.')
                        ?: VideoStatementVM::class.java.canonicalName ?: "N/A"
                    val logcatMatcher = ANON_CLASS_PATTERN.matcher(logcatTag)
                    if (logcatMatcher.find()) {
                        logcatTag = logcatMatcher.replaceAll("")
                    }
                    if (logcatTag.length > 23 && Build.VERSION.SDK_INT < 26) {
                        logcatTag = logcatTag.substring(0, 23)
                    }
                    Log.println(Log.DEBUG, logcatTag, "$message ")
                }
            }
        }
        // The raw file is named after the statement, e.g. "s1_raw.pcm", so each statement records
        // into its own file. Reusing an id reuses the name.
        val rawAudioPath = File(filesDir, "${currentStatementId}_raw.pcm")
        HVSessionRecorder.instance.hvAudioRecorder?.startPartialAudioRecord(rawAudioPath)
    }

    private fun stopAudioRecording(filesDir: File): String {
        // Log to HyperLogger, and also to Logcat in debug builds of BelraBex apps
        val level = HyperLogger.Level.DEBUG
        val logger = HyperLogger.getInstance()
        val builder = StringBuilder()
        var tag = Throwable().stackTrace.firstOrNull()?.className?.substringAfterLast('.')
            ?: VideoStatementVM::class.java.canonicalName ?: "N/A"
        val matcher = ANON_CLASS_PATTERN.matcher(tag)
        if (matcher.find()) {
            tag = matcher.replaceAll("")
        }
        if (tag.length > 23 && Build.VERSION.SDK_INT < 26) {
            tag = tag.substring(0, 23)
        }
        val message = "stopAudioRecording() called with: filesDir = $filesDir"
        if (!LoggingHelpers.logToHyperLogger(builder.append(tag).append(" - "), message, " ", logger, level)) {
            val packageName = runCatching {
                (Class.forName("android.app.AppGlobals").getMethod("getInitialApplication")
                    .invoke(null) as Application).packageName
            }.getOrDefault("")
            if (isDebug()) {
                if (packageName.contains("co.belrabex")) {
                    var logcatTag = Throwable().stackTrace.firstOrNull()?.className?.substringAfterLast('.')
                        ?: VideoStatementVM::class.java.canonicalName ?: "N/A"
                    val logcatMatcher = ANON_CLASS_PATTERN.matcher(logcatTag)
                    if (logcatMatcher.find()) {
                        logcatTag = logcatMatcher.replaceAll("")
                    }
                    if (logcatTag.length > 23 && Build.VERSION.SDK_INT < 26) {
                        logcatTag = logcatTag.substring(0, 23)
                    }
                    Log.println(Log.DEBUG, logcatTag, "$message ")
                }
            }
        }
        val rawAudioPath = File(filesDir, "${currentStatementId}_raw.pcm")
        // Must use the same "_raw.pcm" name that startAudioRecording wrote. For statement "s1",
        // "s1_raw.pcm" is converted into "s1-converted.wav".
        val convertedAudioPath = File(filesDir, "${currentStatementId}-converted.wav")
        HVSessionRecorder.instance.hvAudioRecorder?.stopPartialAudioRecord(
            rawAudioPath,
            convertedAudioPath
        )
        // The path is returned even when hvAudioRecorder is null and no file was written.
        return convertedAudioPath.absolutePath
    }

    private fun toBase64(uri: String): String {
        // Log to HyperLogger, and also to Logcat in debug builds of BelraBex apps
        val level = HyperLogger.Level.DEBUG
        val logger = HyperLogger.getInstance()
        val builder = StringBuilder()
        var tag = Throwable().stackTrace.firstOrNull()?.className?.substringAfterLast('.')
            ?: VideoStatementVM::class.java.canonicalName ?: "N/A"
        val matcher = ANON_CLASS_PATTERN.matcher(tag)
        if (matcher.find()) {
            tag = matcher.replaceAll("")
        }
        if (tag.length > 23 && Build.VERSION.SDK_INT < 26) {
            tag = tag.substring(0, 23)
        }
        val message = "toBase64() called with: uri = $uri"
        if (!LoggingHelpers.logToHyperLogger(builder.append(tag).append(" - "), message, " ", logger, level)) {
            val packageName = runCatching {
                (Class.forName("android.app.AppGlobals").getMethod("getInitialApplication")
                    .invoke(null) as Application).packageName
            }.getOrDefault("")
            if (isDebug()) {
                if (packageName.contains("co.belrabex")) {
                    var logcatTag = Throwable().stackTrace.firstOrNull()?.className?.substringAfterLast('.')
                        ?: VideoStatementVM::class.java.canonicalName ?: "N/A"
                    val logcatMatcher = ANON_CLASS_PATTERN.matcher(logcatTag)
                    if (logcatMatcher.find()) {
                        logcatTag = logcatMatcher.replaceAll("")
                    }
                    if (logcatTag.length > 23 && Build.VERSION.SDK_INT < 26) {
                        logcatTag = logcatTag.substring(0, 23)
                    }
                    Log.println(Log.DEBUG, logcatTag, "$message ")
                }
            }
        }
        // The argument is read as a filesystem path, such as the one stopAudioRecording returns,
        // not as a content URI.
        val file = File(uri)
        val stream = FileInputStream(file)
        // The whole file is loaded into one array sized from file.length(), which is narrowed to
        // Int.
        val data = ByteArray(file.length().toInt())
        stream.read(data)
        stream.close()
        // NO_WRAP yields one line with no line breaks. For example, 3 bytes give 4 characters.
        return Base64.encodeToString(data, Base64.NO_WRAP)
    }

    companion object
}
