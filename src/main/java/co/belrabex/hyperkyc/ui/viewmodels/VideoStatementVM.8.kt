package co.belrabex.hyperkyc.ui.viewmodels

import android.app.Application
import android.os.Build
import android.util.Log
import co.belrabex.hyperkyc.data.models.WorkflowModule
import co.belrabex.hyperkyc.utils.extensions.ANON_CLASS_PATTERN
import co.belrabex.hyperkyc.utils.extensions.isDebug
import co.belrabex.hyperkyc.utils.extensions.isRelease
import co.belrabex.hyperlogger.HyperLogger
import com.newrelic.agent.android.instrumentation.Instrumented
import kotlinx.coroutines.Deferred

@Instrumented
class VideoStatementVM {

    companion object {
        /**
         * Sentinel statement id that checkIsEndOfStatements() compares against currentStatementId.
         */
        const val END_OF_STATEMENTS = "END_OF_STATEMENTS"
    }

    enum class Check {
        LIVENESS,
        FACE_MATCH,
        SPEECH_TO_TEXT_MATCH,
        FACE_DETECTION
    }

    /**
     * These maps are keyed by statement id and are lateinit, so reading them before assignment
     * throws.
     */
    private lateinit var livenessCallsDeferred: MutableMap<String, Deferred<Boolean>>
    private lateinit var faceMatchCallsDeferred: MutableMap<String, Deferred<Boolean>>
    private lateinit var speechToTextMatchCallsDeferred: MutableMap<String, Deferred<Boolean>>
    private lateinit var faceDetectionResults: MutableMap<String, Boolean>

    private lateinit var currentStatementId: String
    private var currentStatement: WorkflowModule.Properties.Statement? = null

    private var failedCheck: Check? = null

    // Waits for the result of a sync check of the current statement; a failed check ends the statement.
    private suspend fun verifySyncCheck(check: Check): Boolean {
        val level = HyperLogger.Level.DEBUG
        val logger = HyperLogger.getInstance()
        val builder = StringBuilder()
        // Frame 0 is this method, so frame 1 names the calling class; the canonical name and "N/A"
        // are fallbacks when no frame is available.
        var tag = Throwable().stackTrace.getOrNull(1)?.className?.substringAfterLast('.')
            ?: VideoStatementVM::class.java.canonicalName ?: "N/A"
        val matcher = ANON_CLASS_PATTERN.matcher(tag)
        if (matcher.find()) {
            tag = matcher.replaceAll("")
        }
        // On API levels below 26, android.util.Log rejects tags longer than 23 characters, so the
        // tag is cut to that length there.
        if (tag.length > 23 && Build.VERSION.SDK_INT < 26) {
            tag = tag.substring(0, 23)
        }
        val message = "verifySyncCheck() called with: check = $check"
        logger.log(level, builder.append(tag).append(" - ").append(message).append(" ").toString())
        if (!isRelease()) {
            // The package name is read through the hidden AppGlobals class; any failure gives an
            // empty string, so nothing is printed to logcat.
            val packageName = runCatching {
                (Class.forName("android.app.AppGlobals").getMethod("getInitialApplication")
                    .invoke(null) as Application).packageName
            }.getOrDefault("")
            // Logcat output only for debug builds inside the SDK's own package
            if (isDebug() && packageName.contains("co.belrabex")) {
                var debugTag = Throwable().stackTrace.getOrNull(1)?.className?.substringAfterLast('.')
                    ?: VideoStatementVM::class.java.canonicalName ?: "N/A"
                val debugMatcher = ANON_CLASS_PATTERN.matcher(debugTag)
                if (debugMatcher.find()) {
                    debugTag = debugMatcher.replaceAll("")
                }
                if (debugTag.length > 23 && Build.VERSION.SDK_INT < 26) {
                    debugTag = debugTag.substring(0, 23)
                }
                Log.println(Log.DEBUG, debugTag, "$message ")
            }
        }
        val checks = currentStatement?.checks
        val isEnabled = when (check) {
            Check.FACE_DETECTION -> {
                // A check needs both the global switch and its per-statement isSync flag; missing
                // checks or a missing flag count as not sync.
                isFaceDetectionEnabled() && (checks?.faceDetection?.isSync ?: false)
            }
            Check.LIVENESS -> {
                isLivenessCheckEnabled() && (checks?.liveness?.isSync ?: false)
            }
            Check.FACE_MATCH -> {
                isFaceMatchCheckEnabled() && (checks?.faceMatch?.isSync ?: false)
            }
            Check.SPEECH_TO_TEXT_MATCH -> {
                isSpeechToTextMatchEnabled() && (checks?.speechToTextMatching?.isSync ?: false)
            }
        }
        // A check that is turned off, or not marked sync for this statement, counts as passed, so
        // the statement goes on without waiting for it.
        if (!isEnabled) {
            return true
        }
        val status = when (check) {
            Check.FACE_DETECTION -> {
                // Face detection results are stored as plain booleans and not awaited, so a
                // missing entry for the current statement id counts as a failure.
                faceDetectionResults[currentStatementId] ?: false
            }
            Check.LIVENESS -> {
                // This suspends until the liveness call for the current statement finishes; if no
                // call was registered under that id, the check fails.
                livenessCallsDeferred[currentStatementId]?.await() ?: false
            }
            Check.FACE_MATCH -> {
                faceMatchCallsDeferred[currentStatementId]?.await() ?: false
            }
            Check.SPEECH_TO_TEXT_MATCH -> {
                speechToTextMatchCallsDeferred[currentStatementId]?.await() ?: false
            }
        }
        if (!status) {
            // failedCheck is set before endStatement() runs, so it already holds the failing check
            // during that call.
            failedCheck = check
            endStatement()
        }
        return status
    }

    fun checkIfStatementEnabled(): Boolean {
        val level = HyperLogger.Level.DEBUG
        val logger = HyperLogger.getInstance()
        val builder = StringBuilder()
        var tag = Throwable().stackTrace.getOrNull(1)?.className?.substringAfterLast('.')
            ?: VideoStatementVM::class.java.canonicalName ?: "N/A"
        val matcher = ANON_CLASS_PATTERN.matcher(tag)
        if (matcher.find()) {
            tag = matcher.replaceAll("")
        }
        if (tag.length > 23 && Build.VERSION.SDK_INT < 26) {
            tag = tag.substring(0, 23)
        }
        logger.log(level, builder.append(tag).append(" - checkIfStatementEnabled() called ").toString())
        if (!isRelease()) {
            val packageName = runCatching {
                (Class.forName("android.app.AppGlobals").getMethod("getInitialApplication")
                    .invoke(null) as Application).packageName
            }.getOrDefault("")
            if (isDebug() && packageName.contains("co.belrabex")) {
                var debugTag = Throwable().stackTrace.getOrNull(1)?.className?.substringAfterLast('.')
                    ?: VideoStatementVM::class.java.canonicalName ?: "N/A"
                val debugMatcher = ANON_CLASS_PATTERN.matcher(debugTag)
                if (debugMatcher.find()) {
                    debugTag = debugMatcher.replaceAll("")
                }
                if (debugTag.length > 23 && Build.VERSION.SDK_INT < 26) {
                    debugTag = debugTag.substring(0, 23)
                }
                Log.println(Log.DEBUG, debugTag, "checkIfStatementEnabled() called ")
            }
        }
        // With no current statement, null is passed and true is given as the fallback value.
        return asBoolean(currentStatement?.enable, true)
    }

    fun checkIsEndOfStatements(): Boolean {
        val level = HyperLogger.Level.DEBUG
        val logger = HyperLogger.getInstance()
        val builder = StringBuilder()
        var tag = Throwable().stackTrace.getOrNull(1)?.className?.substringAfterLast('.')
            ?: VideoStatementVM::class.java.canonicalName ?: "N/A"
        val matcher = ANON_CLASS_PATTERN.matcher(tag)
        if (matcher.find()) {
            tag = matcher.replaceAll("")
        }
        if (tag.length > 23 && Build.VERSION.SDK_INT < 26) {
            tag = tag.substring(0, 23)
        }
        logger.log(level, builder.append(tag).append(" - checkIsEndOfStatements() called ").toString())
        if (!isRelease()) {
            val packageName = runCatching {
                (Class.forName("android.app.AppGlobals").getMethod("getInitialApplication")
                    .invoke(null) as Application).packageName
            }.getOrDefault("")
            if (isDebug() && packageName.contains("co.belrabex")) {
                var debugTag = Throwable().stackTrace.getOrNull(1)?.className?.substringAfterLast('.')
                    ?: VideoStatementVM::class.java.canonicalName ?: "N/A"
                val debugMatcher = ANON_CLASS_PATTERN.matcher(debugTag)
                if (debugMatcher.find()) {
                    debugTag = debugMatcher.replaceAll("")
                }
                if (debugTag.length > 23 && Build.VERSION.SDK_INT < 26) {
                    debugTag = debugTag.substring(0, 23)
                }
                Log.println(Log.DEBUG, debugTag, "checkIsEndOfStatements() called ")
            }
        }
        // currentStatementId is lateinit, so calling this before any statement id is set throws
        // instead of returning false.
        return currentStatementId == END_OF_STATEMENTS
    }
}
