package co.belrabex.hyperkyc.ui.viewmodels

import Oc.K_2
import android.app.Application
import android.os.Build
import android.util.Log
import co.belrabex.hyperkyc.data.models.VideoStatementConfig
import co.belrabex.hyperkyc.data.models.WorkflowModule
import co.belrabex.hyperkyc.ui.models.WorkflowUIState
import co.belrabex.hyperkyc.utils.extensions.ANON_CLASS_PATTERN
import co.belrabex.hyperkyc.utils.extensions.isDebug
import co.belrabex.hyperkyc.utils.extensions.isRelease
import co.belrabex.hyperlogger.HyperLogger
import com.newrelic.agent.android.instrumentation.Instrumented
import java.util.Timer

@Instrumented
class VideoStatementVM(
  private val videoStatementUIState: WorkflowUIState.VideoStatement,
  private val mainVM: MainVM
) {
  internal val videoStatementConfig: VideoStatementConfig

  private var currentStatementId: String

  private var noOfRestarts: Int = 0

  private var isMaximumRestartsExceeded = false

  private var livenessCallsDeferred: MutableMap<String, K_2> = mutableMapOf()

  private var faceMatchCallsDeferred: MutableMap<String, K_2> = mutableMapOf()

  private var speechToTextMatchCallsDeferred: MutableMap<String, K_2> = mutableMapOf()

  private var faceDetectionResults: MutableMap<String, Boolean> = mutableMapOf()

  private var currentStatementIndex = 0

  private var currentStatement: WorkflowModule.Properties.Statement?

  internal var faceDetectionTimer: Timer? = null

  internal var isFaceDetectionTimedOut = false

  internal var shouldListenForFaceDetection = false

  internal var isFaceDetectionPass = true

  private var startTimestamp: Long

  private var currentAnswerText: String

  private var finalLogMap: MutableMap<String, Any?>

  internal var isFirstStatement: Boolean

  internal var refImageUri: String = ""

  private var failedCheck: Check? = null

  internal var isSelfieCaptured = false

  init {
    videoStatementConfig = videoStatementUIState.vsConfig
    currentStatementId = videoStatementConfig.start
    // currentStatement is null when the config has no statements or none with the start id.
    currentStatement = videoStatementConfig.statements?.get(currentStatementId)
    startTimestamp = System.currentTimeMillis()
    currentAnswerText = ""
    // Log skeleton: "statements" collects per-statement entries, and "images" maps
    // "<statement>_IMAGE" keys to data URIs.
    finalLogMap =
      mutableMapOf(
        "videoRef" to mainVM.journeyId,
        "transactionId" to mainVM.hyperKycConfig.transactionId,
        "statements" to mutableListOf<Any>(),
        "images" to mutableMapOf<Any, Any>()
      )
    isFirstStatement = true
  }

  private fun addDeferred(deferred: K_2, requestType: RequestType) {
    val logLevel = HyperLogger.Level.DEBUG
    val hyperLogger = HyperLogger.getInstance()
    val logMessage = "addDeferred() called with: deferred = $deferred, requestType = $requestType"
    // The tag is the simple name of the class in the first stack frame, e.g.
    // "co.belrabex.hyperkyc.ui.viewmodels.VideoStatementVM" becomes "VideoStatementVM"; the
    // class's canonical name and then "N/A" are used only if no frame is available.
    var logTag =
      Throwable().stackTrace.firstOrNull()?.className?.substringAfterLast('.')
        ?: VideoStatementVM::class.java.canonicalName
        ?: "N/A"
    // Whatever ANON_CLASS_PATTERN matches is removed from the tag before the length check.
    val tagMatcher = ANON_CLASS_PATTERN.matcher(logTag)
    if (tagMatcher.find()) {
      logTag = tagMatcher.replaceAll("")
    }
    // Android rejects log tags longer than 23 characters before API 26, so the tag is cut there;
    // newer releases accept longer tags.
    if (logTag.length > 23 && Build.VERSION.SDK_INT < 26) {
      logTag = logTag.substring(0, 23)
    }
    hyperLogger.log(logLevel, "$logTag - $logMessage ")
    if (!isRelease()) {
      // If the reflective lookup throws, the package name is "", so the check below fails and
      // nothing goes to logcat.
      val packageName =
        runCatching {
            (Class.forName("android.app.AppGlobals").getMethod("getInitialApplication").invoke(null)
                as Application)
              .packageName
          }
          .getOrDefault("")
      // Mirror the message to logcat only in debug builds of BelraBex's own apps
      if (isDebug() && packageName.contains("co.belrabex")) {
        var debugTag =
          Throwable().stackTrace.firstOrNull()?.className?.substringAfterLast('.')
            ?: VideoStatementVM::class.java.canonicalName
            ?: "N/A"
        val debugTagMatcher = ANON_CLASS_PATTERN.matcher(debugTag)
        if (debugTagMatcher.find()) {
          debugTag = debugTagMatcher.replaceAll("")
        }
        if (debugTag.length > 23 && Build.VERSION.SDK_INT < 26) {
          debugTag = debugTag.substring(0, 23)
        }
        Log.println(Log.DEBUG, debugTag, "$logMessage ")
      }
    }
    // Deferreds are keyed by the current statement id, so a second call for the same statement and
    // type replaces the first. LOG_VIDEO_STATEMENT is never stored.
    when (requestType) {
      RequestType.LIVENESS -> {
        livenessCallsDeferred[currentStatementId] = deferred
      }
      RequestType.FACE_MATCH -> {
        faceMatchCallsDeferred[currentStatementId] = deferred
      }
      RequestType.SPEECH_TO_TEXT_MATCH -> {
        speechToTextMatchCallsDeferred[currentStatementId] = deferred
      }
      else -> {}
    }
  }

  private fun addLivenessDataToLog(responseMap: Map<String, Any>, index: Int): Boolean {
    val logLevel = HyperLogger.Level.DEBUG
    val hyperLogger = HyperLogger.getInstance()
    val logMessage = "addLivenessDataToLog() called with: responseMap = $responseMap, index = $index"
    var logTag =
      Throwable().stackTrace.firstOrNull()?.className?.substringAfterLast('.')
        ?: VideoStatementVM::class.java.canonicalName
        ?: "N/A"
    val tagMatcher = ANON_CLASS_PATTERN.matcher(logTag)
    if (tagMatcher.find()) {
      logTag = tagMatcher.replaceAll("")
    }
    if (logTag.length > 23 && Build.VERSION.SDK_INT < 26) {
      logTag = logTag.substring(0, 23)
    }
    hyperLogger.log(logLevel, "$logTag - $logMessage ")
    if (!isRelease()) {
      val packageName =
        runCatching {
            (Class.forName("android.app.AppGlobals").getMethod("getInitialApplication").invoke(null)
                as Application)
              .packageName
          }
          .getOrDefault("")
      // Mirror the message to logcat only in debug builds of BelraBex's own apps
      if (isDebug() && packageName.contains("co.belrabex")) {
        var debugTag =
          Throwable().stackTrace.firstOrNull()?.className?.substringAfterLast('.')
            ?: VideoStatementVM::class.java.canonicalName
            ?: "N/A"
        val debugTagMatcher = ANON_CLASS_PATTERN.matcher(debugTag)
        if (debugTagMatcher.find()) {
          debugTag = debugTagMatcher.replaceAll("")
        }
        if (debugTag.length > 23 && Build.VERSION.SDK_INT < 26) {
          debugTag = debugTag.substring(0, 23)
        }
        Log.println(Log.DEBUG, debugTag, "$logMessage ")
      }
    }
    // The generic cast is unchecked, so it succeeds whatever the nesting is; a non-map value under
    // "result" or "details" fails only at the chained get. Any missing key makes the result "no".
    @Suppress("UNCHECKED_CAST")
    val isLive =
      (responseMap as Map<String, Map<String, Map<String, Map<String, String>>>>)["result"]
        ?.get("details")
        ?.get("liveFace")
        ?.get("value")
        ?: "no"
    val liveness =
      mutableMapOf(
        "results" to mutableMapOf("live" to isLive),
        "apiResponse" to responseMap,
        "image" to "${getStatementIdWithRestartCount()}_IMAGE"
      )
    addValueInLogMap(index, "liveness", liveness)
    return isLive.asBoolean(false)
  }

  private fun addFaceMatchDataToLog(responseMap: Map<String, Any>, index: Int): Boolean {
    val logLevel = HyperLogger.Level.DEBUG
    val hyperLogger = HyperLogger.getInstance()
    val logMessage = "addFaceMatchDataToLog() called with: responseMap = $responseMap, index = $index"
    var logTag =
      Throwable().stackTrace.firstOrNull()?.className?.substringAfterLast('.')
        ?: VideoStatementVM::class.java.canonicalName
        ?: "N/A"
    val tagMatcher = ANON_CLASS_PATTERN.matcher(logTag)
    if (tagMatcher.find()) {
      logTag = tagMatcher.replaceAll("")
    }
    if (logTag.length > 23 && Build.VERSION.SDK_INT < 26) {
      logTag = logTag.substring(0, 23)
    }
    hyperLogger.log(logLevel, "$logTag - $logMessage ")
    if (!isRelease()) {
      val packageName =
        runCatching {
            (Class.forName("android.app.AppGlobals").getMethod("getInitialApplication").invoke(null)
                as Application)
              .packageName
          }
          .getOrDefault("")
      // Mirror the message to logcat only in debug builds of BelraBex's own apps
      if (isDebug() && packageName.contains("co.belrabex")) {
        var debugTag =
          Throwable().stackTrace.firstOrNull()?.className?.substringAfterLast('.')
            ?: VideoStatementVM::class.java.canonicalName
            ?: "N/A"
        val debugTagMatcher = ANON_CLASS_PATTERN.matcher(debugTag)
        if (debugTagMatcher.find()) {
          debugTag = debugTagMatcher.replaceAll("")
        }
        if (debugTag.length > 23 && Build.VERSION.SDK_INT < 26) {
          debugTag = debugTag.substring(0, 23)
        }
        Log.println(Log.DEBUG, debugTag, "$logMessage ")
      }
    }
    // This uses the same unchecked cast and "no" fallback as liveness, reading "match" instead of
    // "liveFace".
    @Suppress("UNCHECKED_CAST")
    val isMatchValue =
      (responseMap as Map<String, Map<String, Map<String, Map<String, String>>>>)["result"]
        ?.get("details")
        ?.get("match")
        ?.get("value")
        ?: "no"
    val faceMatch =
      mutableMapOf(
        "results" to mutableMapOf("match" to isMatchValue),
        "apiResponse" to responseMap,
        "image" to "${getStatementIdWithRestartCount()}_IMAGE",
        "image2" to "REFERENCE_IMAGE"
      )
    addValueInLogMap(index, "faceMatch", faceMatch)
    return isMatchValue.asBoolean(false)
  }

  internal fun addImage(url: String?) {
    val logLevel = HyperLogger.Level.DEBUG
    val hyperLogger = HyperLogger.getInstance()
    val logMessage = "addImage() called with: url = $url"
    var logTag =
      Throwable().stackTrace.firstOrNull()?.className?.substringAfterLast('.')
        ?: VideoStatementVM::class.java.canonicalName
        ?: "N/A"
    val tagMatcher = ANON_CLASS_PATTERN.matcher(logTag)
    if (tagMatcher.find()) {
      logTag = tagMatcher.replaceAll("")
    }
    if (logTag.length > 23 && Build.VERSION.SDK_INT < 26) {
      logTag = logTag.substring(0, 23)
    }
    hyperLogger.log(logLevel, "$logTag - $logMessage ")
    if (!isRelease()) {
      val packageName =
        runCatching {
            (Class.forName("android.app.AppGlobals").getMethod("getInitialApplication").invoke(null)
                as Application)
              .packageName
          }
          .getOrDefault("")
      // Mirror the message to logcat only in debug builds of BelraBex's own apps
      if (isDebug() && packageName.contains("co.belrabex")) {
        var debugTag =
          Throwable().stackTrace.firstOrNull()?.className?.substringAfterLast('.')
            ?: VideoStatementVM::class.java.canonicalName
            ?: "N/A"
        val debugTagMatcher = ANON_CLASS_PATTERN.matcher(debugTag)
        if (debugTagMatcher.find()) {
          debugTag = debugTagMatcher.replaceAll("")
        }
        if (debugTag.length > 23 && Build.VERSION.SDK_INT < 26) {
          debugTag = debugTag.substring(0, 23)
        }
        Log.println(Log.DEBUG, debugTag, "$logMessage ")
      }
    }
    // A null url still stores an entry, holding just the header with an empty payload.
    val base64 = if (url != null) url.toBase64() else ""
    @Suppress("UNCHECKED_CAST")
    (finalLogMap["images"] as MutableMap<String, String>)[
      "${getStatementIdWithRestartCount()}_IMAGE"] = base64Header + base64
  }

  enum class RequestType {
    LIVENESS,
    FACE_MATCH,
    SPEECH_TO_TEXT_MATCH,
    LOG_VIDEO_STATEMENT
  }

  /**
   * Check adds FACE_DETECTION, which has no request type; RequestType adds LOG_VIDEO_STATEMENT,
   * which has no check.
   */
  enum class Check {
    LIVENESS,
    FACE_MATCH,
    SPEECH_TO_TEXT_MATCH,
    FACE_DETECTION
  }

  companion object {
    const val END_OF_STATEMENTS = "END_OF_STATEMENTS"
    /**
     * This prefix turns raw base64 into a JPEG data URI, e.g. "data:image/jpeg;base64," +
     * "/9j/...".
     */
    const val base64Header = "data:image/jpeg;base64,"
  }
}
