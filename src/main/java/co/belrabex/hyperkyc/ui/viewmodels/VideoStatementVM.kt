/*
 * Runs a recorded video statement session: it steps through configured statements, and for each
 * one it records audio, takes a selfie, and fires liveness, face match and speech-to-text match
 * calls whose results are logged per statement. The current statement id and index are shared by
 * all methods. Every call's result is stored as a Deferred keyed by statement id, and log entries
 * are written into finalLogMap at the current index. A statement runs as startStatement, then
 * awaitChecksRegistered, then evaluateStatementResults. evaluateStatementResults ends the
 * statement and moves to the next one, and after the last one it awaits the async checks of every
 * statement. handleRetry picks a statement to restart from after a failure, and
 * makeLogVideoStatementAPICall posts finalLogMap once at the end.
 */
package co.belrabex.hyperkyc.ui.viewmodels

import android.app.Application
import android.content.Context
import android.os.Build
import android.util.Base64
import android.util.Log
import co.belrabex.hyperkyc.core.eval
import co.belrabex.hyperkyc.data.models.VideoStatementConfig
import co.belrabex.hyperkyc.data.models.WorkflowModule
import co.belrabex.hyperkyc.data.models.result.HyperKycData
import co.belrabex.hyperkyc.data.network.NetworkRepo
import co.belrabex.hyperkyc.hvsessionrecorder.HVSessionRecorder
import co.belrabex.hyperkyc.ui.models.WorkflowUIState
import app.internal.logIfDebug
import co.belrabex.hyperkyc.utils.extensions.ANON_CLASS_PATTERN
import co.belrabex.hyperkyc.utils.extensions.extractJsonValue
import co.belrabex.hyperkyc.utils.extensions.isDebug
import co.belrabex.hyperkyc.utils.extensions.isRelease
import co.belrabex.hyperkyc.utils.extensions.logd
import co.belrabex.hyperkyc.utils.extensions.toMap
import co.belrabex.hyperlogger.HyperLogger
import co.belrabex.hypersnapsdk.components.camera.HVFacePreview
import co.belrabex.hypersnapsdk.components.camera.model.FaceStateUIFlow
import com.google.gson.Gson
import com.newrelic.agent.android.instrumentation.Instrumented
import java.io.File
import java.io.FileInputStream
import java.util.Timer
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import org.json.JSONArray
import org.json.JSONObject

/**
 * Holds one session for the given UI state. Statement ids index into
 * videoStatementConfig.statements, and each check result is stored under the id of the statement
 * that was current when the result was registered. Async verification at the end can then find the
 * results of earlier statements.
 */
@Instrumented
class VideoStatementVM(
  internal val videoStatementUIState: WorkflowUIState.VideoStatement,
  private val mainVM: MainVM
) {
  /**
   * Assigned once in init from the UI state. It supplies the start id, the statements map, the
   * check URLs, the user data used for placeholders and the number of allowed restarts.
   */
  internal val videoStatementConfig: VideoStatementConfig

  /**
   * Key for the deferred maps, faceDetectionResults and the audio file names. moveToNextStatement
   * sets it to END_OF_STATEMENTS after the last statement. handleRetry and verifyAsyncChecks can
   * also point it back to an earlier statement.
   */
  private var currentStatementId: String

  /**
   * Restarts used so far; it is part of every log id, so attempts of the same statement get
   * distinct ids, e.g. "intro+0" for the first run and "intro+1" after one restart.
   */
  private var noOfRestarts: Int = 0

  /**
   * Set by handleRetry when no restarts are left; sendRequest then reports the final log as "no"
   * instead of "yes".
   */
  private var isMaximumRestartsExceeded = false

  /**
   * Pending liveness result per statement id; a second registration under the same id, as after a
   * restart, replaces the first.
   */
  private var livenessCallsDeferred: MutableMap<String, Deferred<Boolean>> = mutableMapOf()

  /**
   * Pending face match result per statement id, replaced the same way on a repeat registration.
   */
  private var faceMatchCallsDeferred: MutableMap<String, Deferred<Boolean>> = mutableMapOf()

  /**
   * Pending speech-to-text match result per statement id; startStatement triggers the call after
   * the recording window.
   */
  private var speechToTextMatchCallsDeferred: MutableMap<String, Deferred<Boolean>> = mutableMapOf()

  /** The checks whose calls addDeferred has registered for the statement recording now. */
  private val registeredChecks = MutableStateFlow(emptySet<RequestType>())

  /**
   * In-frame result per statement id, written by setIsFaceDetectionPass only when face detection
   * is enabled. A missing entry fails the sync check, which reads it with a false default, but
   * passes the async check, which fails only on an explicit false.
   */
  private var faceDetectionResults: MutableMap<String, Boolean> = mutableMapOf()

  /**
   * Position in finalLogMap["statements"] that addValueInLogMap writes to. Only endStatement
   * increments it and handleRetry does not reset it, so a restarted statement opens a new log
   * entry after the old one.
   */
  private var currentStatementIndex = 0

  /**
   * Null when the id has no entry in the map, as for END_OF_STATEMENTS. The getters then fall back
   * to defaults: a 5000 ms duration, a 2000 ms timeout and checks counted as disabled.
   */
  private var currentStatement: WorkflowModule.Properties.Statement?

  internal var faceDetectionTimer: Timer? = null

  /**
   * startStatement resets it to false at the start of every statement.
   */
  internal var isFaceDetectionTimedOut = false

  /**
   * True only during the recording window of startStatement: it is set before the delay and
   * cleared after it.
   */
  internal var shouldListenForFaceDetection = false

  /**
   * startStatement sets it to false unless a face is already detected. The value it holds after
   * the delay is what setIsFaceDetectionPass records.
   */
  internal var isFaceDetectionPass = true

  /**
   * Set at construction. formatSecondsToHHMMSS measures from it, so every start and end timestamp
   * in the log is an offset from when this object was created.
   */
  private var startTimestamp: Long = 0L
    set(value) {
      logDebug { "setStartTimestamp() called with: timeStamp = $value" }
      field = value
    }

  /**
   * Text of the current statement, copied in startStatement. sendRequest snapshots it as the text
   * stored beside the speech-to-text output.
   */
  private var currentAnswerText: String = ""
    set(value) {
      logDebug { "setCurrentAnswerText() called with: text = $value" }
      field = value
    }

  /**
   * The payload posted by makeLogVideoStatementAPICall. Its "statements" list is filled by
   * addValueInLogMap, and its "images" map by addImage and by the reference image branch of the
   * face match call.
   */
  private var finalLogMap: MutableMap<String, Any?>

  /**
   * init sets it to true. While it stays true, each face match call also stores the reference
   * image in finalLogMap under "REFERENCE_IMAGE".
   */
  internal var isFirstStatement: Boolean

  /**
   * File path of the reference image. The face match call uses it as "image2" when no
   * faceMatchParams are configured, and handleLogVideoStatementResult passes it on with the final
   * data.
   */
  internal var refImageUri: String = ""

  /**
   * The check that made verification fail. verifySyncCheck and verifyAsyncChecks set it, and no
   * method here clears it.
   */
  internal var failedCheck: Check? = null

  /**
   * Set by handleSelfieCaptured and reset in startStatement; after the statement duration, a false
   * value makes the liveness and face match checks fail.
   */
  internal var isSelfieCaptured = false

  /**
   * Starts at the configured start statement. The "statements" list is made with mutableListOf,
   * which is an ArrayList on the JVM; the cast in addValueInLogMap relies on that.
   */
  init {
    videoStatementConfig = videoStatementUIState.vsConfig
    currentStatementId = videoStatementConfig.start
    // Null if the start id has no statement; the getters then use their defaults.
    currentStatement = videoStatementConfig.statements?.get(currentStatementId)
    // The assignment goes through the logging setter, so construction writes one debug line here
    // and another for currentAnswerText.
    startTimestamp = System.currentTimeMillis()
    currentAnswerText = ""
    // The two ids identify the session in the posted log. The statement entries and images are
    // added later, keyed by index and by "<id>+<restarts>_IMAGE".
    finalLogMap =
      mutableMapOf(
        "videoRef" to mainVM.journeyId,
        "transactionId" to mainVM.hyperKycConfig.transactionId,
        "statements" to mutableListOf<Any>(),
        "images" to mutableMapOf<Any, Any>()
      )
    // Marks the first statement so the first face match call also stores the reference image for
    // the log.
    isFirstStatement = true
  }

  /**
   * Registers a pending check result under whatever currentStatementId holds at that moment, and
   * adds its type to registeredChecks so awaitChecksRegistered can resume. The make*APICall
   * methods call it from inside their launched coroutine, so registration happens after those
   * methods have returned.
   */
  private fun addDeferred(deferred: Deferred<Boolean>, requestType: RequestType) {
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
    // Any part of the class name matched by ANON_CLASS_PATTERN is removed, so coroutine and lambda
    // classes log under their outer class name.
    val tagMatcher = ANON_CLASS_PATTERN.matcher(logTag)
    if (tagMatcher.find()) {
      logTag = tagMatcher.replaceAll("")
    }
    // Log tags are limited to 23 characters before Android 8.0 (API 26), so longer names are cut
    // there.
    if (logTag.length > 23 && Build.VERSION.SDK_INT < 26) {
      logTag = logTag.substring(0, 23)
    }
    // HyperLogger receives the line in every build type; only the logcat copy below depends on the
    // build.
    hyperLogger.log(logLevel, "$logTag - $logMessage ")
    if (!isRelease()) {
      // AppGlobals is reached by reflection; runCatching turns any failure into "", which never
      // contains the package prefix and so skips logcat.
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
    // Set semantics: registering the same type twice, e.g. a failed selfie followed by a late
    // call, leaves the set unchanged.
    registeredChecks.update { it + requestType }
    // LOG_VIDEO_STATEMENT has no map and is only recorded in registeredChecks.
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

  /**
   * Reads result.details.liveFace.value from the liveness response and stores the result, the raw
   * response and the image id under "liveness" in entry [index]. For
   * {"result":{"details":{"liveFace":{"value":"yes"}}}} it stores "yes" and returns true. A
   * missing path gives "no" and false.
   */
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
    // The generic cast is unchecked: each get works only when the value at that level is a map, as
    // the response must be.
    @Suppress("UNCHECKED_CAST")
    val isLive =
      (responseMap as Map<String, Map<String, Map<String, Map<String, String>>>>)["result"]
        ?.get("details")
        ?.get("liveFace")
        ?.get("value")
        ?: "no"
    // The image id matches the key addImage used for this statement's selfie, as long as the
    // restart count has not changed since then.
    val liveness =
      mutableMapOf(
        "results" to mutableMapOf("live" to isLive),
        "apiResponse" to responseMap,
        "image" to "${getStatementIdWithRestartCount()}_IMAGE"
      )
    addValueInLogMap(index, "liveness", liveness)
    // "yes" and "no" map directly to true and false. Any other non-blank value goes through
    // placeholder injection and eval in asBoolean.
    return asBoolean(isLive, false)
  }

  /**
   * Same flow as addLivenessDataToLog, but it reads result.details.match.value and stores the
   * entry under "faceMatch". "image2" names the reference image that the face match call stores
   * under "REFERENCE_IMAGE".
   */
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
    return asBoolean(isMatchValue, false)
  }

  /**
   * Stores the selfie as a JPEG data URI in finalLogMap["images"] under "<id>+<restarts>_IMAGE",
   * the key the liveness and face match entries refer to. A null url stores the bare prefix with
   * no data, and a path that cannot be opened makes toBase64 throw.
   */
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
    // toBase64 reads the whole file into memory on the calling thread.
    val base64 = if (url != null) toBase64(url) else ""
    @Suppress("UNCHECKED_CAST")
    (finalLogMap["images"] as MutableMap<String, String>)[
      "${getStatementIdWithRestartCount()}_IMAGE"] = base64Header + base64
  }

  /**
   * Reads matchResult.match from the speech-to-text response; a missing or non-boolean value
   * counts as false. Into entry [index] it writes the expected text, the recognised text and the
   * match result with the raw response. The returned boolean is the match itself.
   */
  private fun addSpeechToTextMatchDataToLog(
    responseMap: Map<String, Any>, index: Int, text: String
  ): Boolean {
    // Log the call; debug builds of co.belrabex apps also print it to Logcat
    val level = HyperLogger.Level.DEBUG
    val instance = HyperLogger.getInstance()
    val builder = StringBuilder()
    var tag = Throwable().stackTrace.firstOrNull()
      ?.className?.substringAfterLast('.')
      ?: VideoStatementVM::class.java.canonicalName ?: "N/A"
    val matcher = ANON_CLASS_PATTERN.matcher(tag)
    if (matcher.find()) {
      tag = matcher.replaceAll("")
    }
    if (tag.length > 23 && Build.VERSION.SDK_INT < 26) {
      tag = tag.substring(0, 23)
    }
    val message =
      "addSpeechToTextMatchDataToLog() called with: responseMap = $responseMap, index = $index, text = $text"
    if (!builder.append(tag).append(" - ").logIfDebug(message, " ", instance, level)) {
      val packageName = runCatching {
        (Class.forName("android.app.AppGlobals").getMethod("getInitialApplication")
          .invoke(null) as Application).packageName
      }.getOrDefault("")
      if (isDebug() && packageName.contains("co.belrabex")) {
        var debugTag = Throwable().stackTrace.firstOrNull()
          ?.className?.substringAfterLast('.')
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
    // The safe cast gives null for a missing or non-map matchResult, so the match falls back to
    // false instead of throwing.
    val matchResult = responseMap["matchResult"] as? Map<String, Any>
    val matchScore = matchResult?.get("match") as? Boolean ?: false
    val match = mutableMapOf<String, Any>()
    val results = mutableMapOf<String, Any>()
    // Stored as "yes"/"no" so it reads like the liveness and face match results.
    results["match"] = matchScore.asString()
    match["results"] = results
    match["apiResponse"] = responseMap
    addValueInLogMap(index, "statementText", text)
    addValueInLogMap(
      index, "speechToText", responseMap["sttOutput"].toString()
    )
    addValueInLogMap(index, "speechToTextMatching", match)
    return matchScore
  }

  /**
   * Stores [value] under [key] in the log entry of the statement at [index],
   * creating the entry when it is missing
   */
  private fun addValueInLogMap(index: Int = currentStatementIndex, key: String, value: Any) {
    // Log the call; debug builds of co.belrabex apps also print it to Logcat
    val level = HyperLogger.Level.DEBUG
    val instance = HyperLogger.getInstance()
    val builder = StringBuilder()
    var tag = Throwable().stackTrace.firstOrNull()
      ?.className?.substringAfterLast('.')
      ?: VideoStatementVM::class.java.canonicalName ?: "N/A"
    val matcher = ANON_CLASS_PATTERN.matcher(tag)
    if (matcher.find()) {
      tag = matcher.replaceAll("")
    }
    if (tag.length > 23 && Build.VERSION.SDK_INT < 26) {
      tag = tag.substring(0, 23)
    }
    val message = "addValueInLogMap() called with: index = $index, key = $key, value = $value"
    if (!builder.append(tag).append(" - ").logIfDebug(message, " ", instance, level)) {
      val packageName = runCatching {
        (Class.forName("android.app.AppGlobals").getMethod("getInitialApplication")
          .invoke(null) as Application).packageName
      }.getOrDefault("")
      if (isDebug() && packageName.contains("co.belrabex")) {
        var debugTag = Throwable().stackTrace.firstOrNull()
          ?.className?.substringAfterLast('.')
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
    // Entries are created lazily, one at a time. This works when index is at most the list size:
    // with 2 entries, index 2 appends a third entry, but index 4 would append one entry and then
    // fail with IndexOutOfBoundsException on the write.
    val statementsLog = finalLogMap["statements"] as ArrayList<MutableMap<String, Any>>
    if (statementsLog.size < index + 1) {
      statementsLog.add(LinkedHashMap())
    }
    // A key written twice for the same index keeps the last value.
    statementsLog[index][key] = value
  }

  /**
   * Replaces all variables in text and calculates result
   */
  private fun asBoolean(text: String?, default: Boolean): Boolean {
    // Log the call; debug builds of co.belrabex apps also print it to Logcat
    val level = HyperLogger.Level.DEBUG
    val instance = HyperLogger.getInstance()
    val builder = StringBuilder()
    // Unlike most methods, the fallback tag here is the class name of the text argument; it is
    // used only when no stack frame is available.
    var tag = Throwable().stackTrace.firstOrNull()
      ?.className?.substringAfterLast('.')
      ?: text?.javaClass?.canonicalName ?: "N/A"
    val matcher = ANON_CLASS_PATTERN.matcher(tag)
    if (matcher.find()) {
      tag = matcher.replaceAll("")
    }
    if (tag.length > 23 && Build.VERSION.SDK_INT < 26) {
      tag = tag.substring(0, 23)
    }
    val message = "asBoolean() called with: default = $default"
    if (!builder.append(tag).append(" - ").logIfDebug(message, " ", instance, level)) {
      val packageName = runCatching {
        (Class.forName("android.app.AppGlobals").getMethod("getInitialApplication")
          .invoke(null) as Application).packageName
      }.getOrDefault("")
      if (isDebug() && packageName.contains("co.belrabex")) {
        var debugTag = Throwable().stackTrace.firstOrNull()
          ?.className?.substringAfterLast('.')
          ?: text?.javaClass?.canonicalName ?: "N/A"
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
    // Literal "yes" and "no" are decided without eval. With userData age=20, "{{age}} > 18"
    // becomes "'20' > 18" before eval. Null or blank text returns default.
    return when {
      text == "yes" -> true
      text == "no" -> false
      text?.isNotBlank() == true -> injectFromVariables(text, true).eval()
      else -> default
    }
  }

  /**
   * Inverse of the "yes"/"no" literals that asBoolean accepts. The results logged for face
   * detection and speech matching use this form.
   */
  private fun Boolean.asString(): String {
    // Log the call; debug builds of co.belrabex apps also print it to Logcat
    val level = HyperLogger.Level.DEBUG
    val instance = HyperLogger.getInstance()
    val builder = StringBuilder()
    var tag = Throwable().stackTrace.firstOrNull()
      ?.className?.substringAfterLast('.')
      ?: this.javaClass.canonicalName ?: "N/A"
    val matcher = ANON_CLASS_PATTERN.matcher(tag)
    if (matcher.find()) {
      tag = matcher.replaceAll("")
    }
    if (tag.length > 23 && Build.VERSION.SDK_INT < 26) {
      tag = tag.substring(0, 23)
    }
    if (!builder.logIfDebug(tag, " - asString() called ", instance, level)) {
      val packageName = runCatching {
        (Class.forName("android.app.AppGlobals").getMethod("getInitialApplication")
          .invoke(null) as Application).packageName
      }.getOrDefault("")
      if (isDebug() && packageName.contains("co.belrabex")) {
        var debugTag = Throwable().stackTrace.firstOrNull()
          ?.className?.substringAfterLast('.')
          ?: this.javaClass.canonicalName ?: "N/A"
        val debugMatcher = ANON_CLASS_PATTERN.matcher(debugTag)
        if (debugMatcher.find()) {
          debugTag = debugMatcher.replaceAll("")
        }
        if (debugTag.length > 23 && Build.VERSION.SDK_INT < 26) {
          debugTag = debugTag.substring(0, 23)
        }
        Log.println(Log.DEBUG, debugTag, "asString() called ")
      }
    }
    return if (this) "yes" else "no"
  }

  /**
   * Closes the log entry of the current statement. The end timestamp is written only while
   * currentStatementId is a real statement, and the index then moves on so the next
   * addValueInLogMap call opens a new entry. verifySyncCheck calls it on failure;
   * evaluateStatementResults calls it before moveToNextStatement.
   */
  private fun endStatement() {
    // Log the call; debug builds of co.belrabex apps also print it to Logcat
    val level = HyperLogger.Level.DEBUG
    val instance = HyperLogger.getInstance()
    val builder = StringBuilder()
    var tag = Throwable().stackTrace.firstOrNull()
      ?.className?.substringAfterLast('.')
      ?: VideoStatementVM::class.java.canonicalName ?: "N/A"
    val matcher = ANON_CLASS_PATTERN.matcher(tag)
    if (matcher.find()) {
      tag = matcher.replaceAll("")
    }
    if (tag.length > 23 && Build.VERSION.SDK_INT < 26) {
      tag = tag.substring(0, 23)
    }
    if (!builder.logIfDebug(tag, " - endStatement() called ", instance, level)) {
      val packageName = runCatching {
        (Class.forName("android.app.AppGlobals").getMethod("getInitialApplication")
          .invoke(null) as Application).packageName
      }.getOrDefault("")
      if (isDebug() && packageName.contains("co.belrabex")) {
        var debugTag = Throwable().stackTrace.firstOrNull()
          ?.className?.substringAfterLast('.')
          ?: VideoStatementVM::class.java.canonicalName ?: "N/A"
        val debugMatcher = ANON_CLASS_PATTERN.matcher(debugTag)
        if (debugMatcher.find()) {
          debugTag = debugMatcher.replaceAll("")
        }
        if (debugTag.length > 23 && Build.VERSION.SDK_INT < 26) {
          debugTag = debugTag.substring(0, 23)
        }
        Log.println(Log.DEBUG, debugTag, "endStatement() called ")
      }
    }
    if (!checkIsEndOfStatements()) {
      addValueInLogMap(key = "endTimestamp", value = formatSecondsToHHMMSS())
    }
    // Incremented on failure too, so the entry of a failed attempt stays in the log and a retry
    // gets its own entry.
    currentStatementIndex++
  }

  /**
   * Elapsed time since startTimestamp as HH:MM:SS. For 3,725,500 ms this is 3725 s: 3725/3600 = 1
   * hour, 125/60 = 2 minutes and 5 seconds, so "01:02:05". Hours are not wrapped, so 90,000 s
   * gives "25:00:00".
   */
  private fun formatSecondsToHHMMSS(): String {
    val level = HyperLogger.Level.DEBUG
    val logger = HyperLogger.getInstance()
    // Log tag: simple name of the calling class, cut to 23 chars below API 26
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
    val duration = System.currentTimeMillis() - startTimestamp
    // Integer division drops the milliseconds, so 1999 ms counts as 1 second.
    val totalSeconds = duration / 1000
    val hour = totalSeconds / 3600
    val minute = (totalSeconds % 3600) / 60
    val second = totalSeconds % 60
    return String.format("%02d:%02d:%02d", hour, minute, second)
  }

  /**
   * Id used for both the log entry and the image key. For statement "intro" after one restart it
   * returns "intro+1"; a restart changes the id even when the same statement is recorded again.
   */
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
    return "$currentStatementId+$noOfRestarts"
  }

  /**
   * Longest time a face may stay out of frame for the current statement, in the statement's
   * maxOutOfFrameTime units; 2000 when the statement, its checks or the value are missing.
   */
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
    return currentStatement
      ?.checks
      ?.faceDetection
      ?.maxOutOfFrameTime
      ?: 2000L
  }

  /**
   * Builds the headers for a check or log call. The session ids come first, then mainVM's default
   * headers for the module, which replace any of the same names. Calls with JSON bodies get a JSON
   * Content-Type, and the credentials come last.
   */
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

    // putAll comes after the three ids, so a default header named transactionId, journeyId or
    // moduleId wins.
    headers.putAll(mainVM.getDefaultHeaders(mainVM.currentModuleId))

    // Liveness and face match send multipart bodies whose content type comes from the body itself,
    // so only the JSON calls set this header.
    if (requestType == RequestType.SPEECH_TO_TEXT_MATCH ||
      requestType == RequestType.LOG_VIDEO_STATEMENT
    ) {
      headers["Content-Type"] = "application/json"
    }

    // A non-blank access token is sent alone. Otherwise appId and appKey are both required, and
    // the !! throws NullPointerException if either is null.
    if (!mainVM.hyperKycConfig.accessToken.isNullOrBlank()) {
      headers["Authorization"] = mainVM.hyperKycConfig.accessToken!!
    } else {
      headers["appId"] = mainVM.hyperKycConfig.appId!!
      headers["appKey"] = mainVM.hyperKycConfig.appKey!!
    }

    return headers
  }

  /**
   * Turns the log call's response into the module result. The stored body is the parsed JSON
   * without details.images, and the statements array is extracted from the unmodified raw string.
   * The result goes to mainVM for this UI state. isPass is "yes" or "no" as chosen by sendRequest.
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
    // A null body becomes "", which JSONObject rejects with a JSONException. A body without a
    // "details" object also throws, at getJSONObject.
    val jsonObject = JSONObject(responseRaw ?: "")
    val data = jsonObject.getJSONObject("details")
    // Drop the images from the stored details
    data.remove("images")

    // The fields follow the order of the VideoStatementData constructor: HTTP code, trimmed body,
    // headers, pass flag, reference image path and statements array.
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

  /**
   * Builds the face match request from the selfie at imageUri and launches it on the IO
   * dispatcher, returning before the call is made; it does nothing when face match is disabled.
   * With faceMatchParams, each configured param becomes a form part. Without them, the selfie and
   * refImageUri are sent as image1 and image2.
   */
  private fun makeFaceMatchAPICall(imageUri: String) {
    val logLevel = HyperLogger.Level.DEBUG
    val logger = HyperLogger.getInstance()
    var tag = Throwable().stackTrace.firstOrNull()?.className?.substringAfterLast('.')
      ?: VideoStatementVM::class.java.canonicalName ?: "N/A"
    val tagMatcher = ANON_CLASS_PATTERN.matcher(tag)
    if (tagMatcher.find()) tag = tagMatcher.replaceAll("")
    // log tags are limited to 23 characters before API 26
    if (tag.length > 23 && Build.VERSION.SDK_INT < 26) tag = tag.substring(0, 23)
    logger.log(logLevel, "$tag - makeFaceMatchAPICall() called with: imageUri = $imageUri ")
    if (!isRelease()) {
      val packageName = runCatching {
        (Class.forName("android.app.AppGlobals").getMethod("getInitialApplication")
          .invoke(null) as Application).packageName
      }.getOrDefault("")
      // Logcat output happens only in non-release, debug builds whose host package contains
      // "co.belrabex". HyperLogger above always gets the line.
      if (isDebug() && packageName.contains("co.belrabex")) {
        var logcatTag = Throwable().stackTrace.firstOrNull()?.className?.substringAfterLast('.')
          ?: VideoStatementVM::class.java.canonicalName ?: "N/A"
        val logcatMatcher = ANON_CLASS_PATTERN.matcher(logcatTag)
        if (logcatMatcher.find()) logcatTag = logcatMatcher.replaceAll("")
        if (logcatTag.length > 23 && Build.VERSION.SDK_INT < 26) logcatTag = logcatTag.substring(0, 23)
        Log.println(Log.DEBUG, logcatTag, "makeFaceMatchAPICall() called with: imageUri = $imageUri ")
      }
    }
    if (!isFaceMatchCheckEnabled()) return

    // Only the "image" param type has a media type here, and it is looked up with !! for each
    // image part.
    val contentTypes =
      mapOf(
        "image" to "image/jpeg"
        )

    val multipartBuilder = MultipartBody.Builder().setType(MultipartBody.FORM)
    if (videoStatementConfig.faceMatchParams != null) {
      videoStatementConfig.faceMatchParams?.map {
        when (it.type) {
          "string" -> {
            multipartBuilder.addFormDataPart(it.name, it.value)
          }
          "image" -> {
            // An empty value means "use this statement's selfie". Any other value is a file path
            // sent as is, and on the first statement it is also stored in the log as the reference
            // image.
            val mainImage = if (it.value.isEmpty()) {
              imageUri
            } else {
              if (isFirstStatement)
                (finalLogMap["images"] as MutableMap<String, String>).put("REFERENCE_IMAGE", "data:image/jpeg;base64,${toBase64(it.value)}")
              it.value
            }
            // The file name after the last "/" becomes the form part's file name; the request body
            // reads the file when the request is sent.
            val imageName = mainImage.substringAfterLast("/")
            val image = File(mainImage)
            multipartBuilder.addFormDataPart(
              it.name, imageName,
              image.asRequestBody(contentTypes[it.type]!!.toMediaType())
            )
          }
          else -> {
            TODO("unknown request param type ${it.type}")
          }
        }
      }

    } else {
      multipartBuilder.addFormDataPart("type", "selfie")
      val image1Name = imageUri.substringAfterLast("/")
      val image1 = File(imageUri)
      multipartBuilder.addFormDataPart(
        "image1", image1Name,
        image1.asRequestBody(contentTypes["image"]!!.toMediaType())
      )

      val image2Name = refImageUri.substringAfterLast("/")
      val image2 = File(refImageUri)
      multipartBuilder.addFormDataPart(
        "image2", image2Name,
        image2.asRequestBody(contentTypes["image"]!!.toMediaType())
      )
      // The reference image goes into the log only once, on the first statement. toBase64 throws
      // if refImageUri does not point to a readable file.
      if (isFirstStatement)
        (finalLogMap["images"] as MutableMap<String, String>).put("REFERENCE_IMAGE", "data:image/jpeg;base64,${toBase64(refImageUri)}")
    }
    val requestBody = multipartBuilder.build()

    // The call registers itself through addDeferred only after the coroutine starts. Callers must
    // use awaitChecksRegistered before reading the result, since the registration can arrive after
    // this method returns.
    MainScope().launch(Dispatchers.IO) {
      async {
        requestFaceMatch(requestBody)
      }.also {
        addDeferred(it, RequestType.FACE_MATCH)
        it.await()
      }
    }

  }

  /**
   * Sends the selfie as the single "image" form part of a liveness request, launched on the IO
   * dispatcher like face match; nothing happens when liveness is disabled. The result is
   * registered under the statement that is current when the coroutine runs.
   */
  private fun makeLivenessAPICall(imageUri: String) {
    val logLevel = HyperLogger.Level.DEBUG
    val logger = HyperLogger.getInstance()
    var tag = Throwable().stackTrace.firstOrNull()?.className?.substringAfterLast('.')
      ?: VideoStatementVM::class.java.canonicalName ?: "N/A"
    val tagMatcher = ANON_CLASS_PATTERN.matcher(tag)
    if (tagMatcher.find()) tag = tagMatcher.replaceAll("")
    if (tag.length > 23 && Build.VERSION.SDK_INT < 26) tag = tag.substring(0, 23)
    logger.log(logLevel, "$tag - makeLivenessAPICall() called with: imageUri = $imageUri ")
    if (!isRelease()) {
      val packageName = runCatching {
        (Class.forName("android.app.AppGlobals").getMethod("getInitialApplication")
          .invoke(null) as Application).packageName
      }.getOrDefault("")
      if (isDebug() && packageName.contains("co.belrabex")) {
        var logcatTag = Throwable().stackTrace.firstOrNull()?.className?.substringAfterLast('.')
          ?: VideoStatementVM::class.java.canonicalName ?: "N/A"
        val logcatMatcher = ANON_CLASS_PATTERN.matcher(logcatTag)
        if (logcatMatcher.find()) logcatTag = logcatMatcher.replaceAll("")
        if (logcatTag.length > 23 && Build.VERSION.SDK_INT < 26) logcatTag = logcatTag.substring(0, 23)
        Log.println(Log.DEBUG, logcatTag, "makeLivenessAPICall() called with: imageUri = $imageUri ")
      }
    }
    if (!isLivenessCheckEnabled()) return
    val contentType = "multipart/form-data"
    val image = File(imageUri)
    val requestBody = image.asRequestBody(contentType.toMediaType())
    val multipartBody = MultipartBody.Builder()
      .setType(MultipartBody.FORM)
      .addFormDataPart("image", image.name, requestBody)
      .build()

    MainScope().launch(Dispatchers.IO) {
      async {
        requestLiveness(multipartBody)
      }.also {
        addDeferred(it, RequestType.LIVENESS)
        it.await()
      }
    }
  }

  /**
   * Sends the recorded audio as base64 inside a JSON body, together with the statement text as
   * ground truth, the language from mainVM and the selected country ("" when none is selected).
   * The function suspends only as far as launching the call, not until the result.
   */
  private suspend fun makeSpeechToTextMatchAPICall(audioUri: String, text: String) {
    val logLevel = HyperLogger.Level.DEBUG
    val logger = HyperLogger.getInstance()
    var tag = Throwable().stackTrace.firstOrNull()?.className?.substringAfterLast('.')
      ?: VideoStatementVM::class.java.canonicalName ?: "N/A"
    val tagMatcher = ANON_CLASS_PATTERN.matcher(tag)
    if (tagMatcher.find()) tag = tagMatcher.replaceAll("")
    if (tag.length > 23 && Build.VERSION.SDK_INT < 26) tag = tag.substring(0, 23)
    logger.log(logLevel, "$tag - makeSpeechToTextMatchAPICall() called with: audioUri = $audioUri, text = $text ")
    if (!isRelease()) {
      val packageName = runCatching {
        (Class.forName("android.app.AppGlobals").getMethod("getInitialApplication")
          .invoke(null) as Application).packageName
      }.getOrDefault("")
      if (isDebug() && packageName.contains("co.belrabex")) {
        var logcatTag = Throwable().stackTrace.firstOrNull()?.className?.substringAfterLast('.')
          ?: VideoStatementVM::class.java.canonicalName ?: "N/A"
        val logcatMatcher = ANON_CLASS_PATTERN.matcher(logcatTag)
        if (logcatMatcher.find()) logcatTag = logcatMatcher.replaceAll("")
        if (logcatTag.length > 23 && Build.VERSION.SDK_INT < 26) logcatTag = logcatTag.substring(0, 23)
        Log.println(
          Log.DEBUG, logcatTag,
          "makeSpeechToTextMatchAPICall() called with: audioUri = $audioUri, text = $text "
        )
      }
    }
    if (!isSpeechToTextMatchEnabled()) return

    // The whole WAV file is read and encoded in memory; if the file does not exist, toBase64
    // throws before any request is made.
    val audioBase64 = "audio" to toBase64(audioUri)
    val requestBody = mutableMapOf(
      audioBase64,
      "textLanguageCode" to mainVM.getLanguageToBeUsed(mainVM.hyperKycConfig),
      "countryCode" to (mainVM.selectedCountry?.id ?: ""),
      "groundTruth" to text,
      "performTextMatch" to "yes"
    )
    val json = Gson().toJson(requestBody).toString()
    val requestAudioFile = json.toRequestBody("application/json".toMediaType())

    MainScope().launch(Dispatchers.IO) {
      // UNDISPATCHED runs the request immediately on this thread up to its first suspension, so
      // registration by addDeferred happens only after that point, for example once the network
      // call suspends.
      async(start = CoroutineStart.UNDISPATCHED) {
        requestSpeechToText(requestAudioFile)
      }.also {
        addDeferred(it, RequestType.SPEECH_TO_TEXT_MATCH)
        it.await()
      }
    }
  }

  /**
   * Sends one check or log request and maps the outcome to a pass flag. Success with a 2xx code
   * returns the parsed check result; for speech matching, allowIfCheckFailed also passes a failed
   * match. A non-2xx code passes the log call and falls back to allowIfCheckFailed for the checks.
   * An exception also falls back to that flag.
   */
  private suspend fun sendRequest(
    url: String?,
    requestBody: RequestBody,
    requestType: RequestType
  ): Boolean {
    log("sendRequest() called with: url = $url, requestBody = $requestBody, requestType = $requestType")
    // Index and answer text are captured before the network call; by the time the response
    // arrives, the session may already be on a later statement.
    val i = currentStatementIndex
    val responseLog = currentAnswerText
    var isAllowIfCheckFailed = false
    // allowIfCheckFailed is read from the statement current at call time and applies only to
    // speech matching; liveness and face match fall back to false.
    val speechToTextMatching = currentStatement?.checks?.speechToTextMatching
    if (requestType == RequestType.SPEECH_TO_TEXT_MATCH && speechToTextMatching != null) {
      isAllowIfCheckFailed = speechToTextMatching.allowIfCheckFailed
    }
    // With no URL configured, liveness, face match and the log call return false; speech matching
    // returns its allowIfCheckFailed flag.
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
        // The body can be read only once; a missing body becomes "", which the JSONObject below
        // rejects with an exception that leaves this method.
        val responseString = successResponse.body?.string().orEmpty()
        val jsonToMap = JSONObject(responseString).toMap() as Map<String, Any>
        return when (requestType) {
          RequestType.LIVENESS -> addLivenessDataToLog(jsonToMap, i)
          RequestType.FACE_MATCH -> addFaceMatchDataToLog(jsonToMap, i)
          // With allowIfCheckFailed true, a failed match is still logged as "no" but counts as a
          // pass.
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
        // An HTTP error records the video statement log when its body can be parsed, and
        // returns true. Other checks fall back to the allow-on-failure flag.
        return when (requestType) {
          RequestType.LOG_VIDEO_STATEMENT -> {
            // A malformed error body would throw in handleLogVideoStatementResult; runCatching
            // turns that into a logged error, so the log call still returns true.
            runCatching {
              handleLogVideoStatementResult(
                successResponse,
                "no",
                successResponse.body?.string()
              )
            }.onFailure { log("${requestType.name} error response not recorded: ${it.message}", Log.ERROR, it) }
            true
          }
          else -> {
            // Only this path closes the response explicitly; the success paths read the body to
            // the end with string().
            successResponse.close()
            isAllowIfCheckFailed
          }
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
    return false
  }

  // Sends the message to HyperLogger and, on debug builds of the SDK's own app, also to Logcat.
  // The tag is the calling class's simple name, cut to 23 characters before Android O.
  private fun log(message: String, priority: Int = Log.DEBUG, throwable: Throwable? = null) {
    // Only error priority maps to HyperLogger's error level; every other priority is logged as
    // debug.
    val level = if (priority == Log.ERROR) HyperLogger.Level.ERROR else HyperLogger.Level.DEBUG
    var tag = Throwable().stackTrace.firstOrNull()?.className?.substringAfterLast('.')
      ?: VideoStatementVM::class.java.canonicalName ?: "N/A"
    val matcher = ANON_CLASS_PATTERN.matcher(tag)
    if (matcher.find()) {
      tag = matcher.replaceAll("")
    }
    if (tag.length > 23 && Build.VERSION.SDK_INT < 26) {
      tag = tag.substring(0, 23)
    }
    // A throwable adds a newline and its full stack trace to both the HyperLogger line and the
    // logcat line.
    val fullMessage = "$message " + (throwable?.let { "\n" + Log.getStackTraceString(it) } ?: "")
    HyperLogger.getInstance().log(level, "$tag - $fullMessage")
    val packageName = runCatching {
      (Class.forName("android.app.AppGlobals").getMethod("getInitialApplication")
        .invoke(null) as Application).packageName
    }.getOrDefault("")
    // Unlike the other log blocks, this one has no isRelease check; it relies on isDebug and the
    // package name alone.
    if (isDebug() && packageName.contains("co.belrabex")) {
      Log.println(priority, tag, fullMessage)
    }
  }

  /**
   * Records the in-frame result of the current statement in its log entry and in
   * faceDetectionResults. Both are skipped when face detection is disabled, which leaves the sync
   * check of that statement without a result.
   */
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
    if (tag.length > 23 && Build.VERSION.SDK_INT < 26) {
      tag = tag.substring(0, 23)
    }
    val message = "setIsFaceDetectionPass() called with: isPassed = $isPassed"
    if (!builder.append(tag).append(" - ").logIfDebug(message, " ", logger, level)) {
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
    // The enable value is an expression that is evaluated again on every call, so it is checked
    // against the statement current at this moment.
    if (isFaceDetectionEnabled()) {
      val result = linkedMapOf<String, Any>(
        "results" to linkedMapOf(
          "inFrame" to isPassed.asString()
        )
      )
      addValueInLogMap(
        key = "faceDetection",
        value = result
      )
      faceDetectionResults[currentStatementId] = isPassed
    }
  }

  /**
   * Starts a partial recording into "<statementId>_raw.pcm" in filesDir. A restart of the same
   * statement reuses the file name, and nothing is recorded when the session recorder has no audio
   * recorder.
   */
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
    if (!builder.append(tag).append(" - ").logIfDebug(message, " ", logger, level)) {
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
    // The file name uses the statement id without the restart count, unlike the log ids.
    val rawAudioPath = File(filesDir, "${currentStatementId}_raw.pcm")
    HVSessionRecorder.instance.hvAudioRecorder?.startPartialAudioRecord(rawAudioPath)
  }

  /**
   * Stops the partial recording and converts it into "<statementId>-converted.wav". The path is
   * returned whether or not an audio recorder was present, and the caller reads the file from that
   * path.
   */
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
    if (!builder.append(tag).append(" - ").logIfDebug(message, " ", logger, level)) {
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
    val convertedAudioPath = File(filesDir, "${currentStatementId}-converted.wav")
    HVSessionRecorder.instance.hvAudioRecorder?.stopPartialAudioRecord(
      rawAudioPath,
      convertedAudioPath
    )
    return convertedAudioPath.absolutePath
  }

  /**
   * Reads the whole file at uri and returns it as base64. NO_WRAP keeps the output on one line, as
   * a data URI needs. A missing file throws FileNotFoundException, and the array size comes from
   * the file length converted to Int.
   */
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
    if (!builder.append(tag).append(" - ").logIfDebug(message, " ", logger, level)) {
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
    val file = File(uri)
    val stream = FileInputStream(file)
    val data = ByteArray(file.length().toInt())
    stream.read(data)
    stream.close()
    return Base64.encodeToString(data, Base64.NO_WRAP)
  }

  // Awaits the pending async checks of every statement; on the first failure it records
  // the failed check and statement and returns false.
  private suspend fun verifyAsyncChecks(): Boolean {
    // Checks run in the iteration order of the statements map, and for each statement in the order
    // face detection, liveness, face match, speech matching. The first failure stops the loop and
    // points currentStatementId at that statement, so handleRetry restarts from there.
    logd("verifyAsyncChecks() called ")

    for (entry in videoStatementConfig.statements ?: emptyMap()) {
      val id = entry.key
      val statement = entry.value

      // face_detection
      if (statement.checks?.faceDetection?.isSync == false) {
        // Only an explicit false fails; a statement with no recorded result passes.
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
        // A statement never recorded has no deferred and passes this check.
        if (livenessCallDeferred != null) {
          // Suspends until that statement's call finishes; a request still in flight holds up the
          // whole verification.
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

    return true
  }

  // Waits for the result of a sync check of the current statement; a failed check ends the statement.
  private suspend fun verifySyncCheck(check: Check): Boolean {
    val level = HyperLogger.Level.DEBUG
    val logger = HyperLogger.getInstance()
    val builder = StringBuilder()
    // Frame 1 is the caller's frame, typically a continuation class of evaluateStatementResults,
    // from which ANON_CLASS_PATTERN removes the suffix.
    var tag = Throwable().stackTrace.getOrNull(1)?.className?.substringAfterLast('.')
      ?: VideoStatementVM::class.java.canonicalName ?: "N/A"
    val matcher = ANON_CLASS_PATTERN.matcher(tag)
    if (matcher.find()) {
      tag = matcher.replaceAll("")
    }
    if (tag.length > 23 && Build.VERSION.SDK_INT < 26) {
      tag = tag.substring(0, 23)
    }
    val message = "verifySyncCheck() called with: check = $check"
    logger.log(level, builder.append(tag).append(" - ").append(message).append(" ").toString())
    if (!isRelease()) {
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
    // A check takes part only if its enable expression is true and it is marked sync. A null
    // isSync counts as not sync here and is also skipped by verifyAsyncChecks, since that method
    // tests isSync == false.
    val isEnabled = when (check) {
      Check.FACE_DETECTION -> {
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
    if (!isEnabled) {
      return true
    }
    // A missing result counts as a failure. For example, liveness enabled and sync but never
    // registered gives false, so failedCheck becomes LIVENESS.
    val status = when (check) {
      Check.FACE_DETECTION -> {
        faceDetectionResults[currentStatementId] ?: false
      }
      Check.LIVENESS -> {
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
      failedCheck = check
      // The failing statement is ended here, so its log entry is closed and the next statement or
      // retry writes a new entry.
      endStatement()
    }
    return status
  }

  /**
   * The current statement's enable expression decides whether it runs; no statement, or a null or
   * blank expression, counts as enabled.
   */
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
    return asBoolean(currentStatement?.enable, true)
  }

  /**
   * True only once moveToNextStatement has run past the last statement; it compares the id against
   * the sentinel.
   */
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
    return currentStatementId == END_OF_STATEMENTS
  }

  /**
   * List of per-statement response records that observeUIState merges into finalLogMap through
   * createMapWithLogData.
   */
  private var statementsResponseMap = mutableListOf<VideoStatementResponseJSON>()

  /**
   * Returned by isRecording(); this class sets nothing else on it.
   */
  private var isRecording: Boolean = false

  /**
   * Makes sure placeholder injection runs on the start statement's text only once, since the
   * injected text is written back into the config.
   */
  private var isStartingStatementDone = false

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
      tag = matcher.replaceAll("")
    }
    // Logcat tags are limited to 23 characters before API 26
    if (tag.length > 23 && Build.VERSION.SDK_INT < 26) {
      tag = tag.substring(0, 23)
    }
    HyperLogger.getInstance().log(HyperLogger.Level.DEBUG, "$tag - $message ")
    if (!isRelease()) {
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

  /**
   * Replaces placeholders in the start statement's text from userData, once per instance. apply
   * changes the statement object held in the config map, so getCurrentStatement later returns the
   * injected text. The replacement runs on the IO dispatcher.
   */
  suspend fun provideStartingStatementAndInjectData() {
    videoStatementConfig.statements?.get(videoStatementConfig.start)?.apply {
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
    // Used as the length of the recording window in startStatement; a missing duration gives 5000.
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
   * Builds the summary map that observeUIState merges into the log. It is rebuilt for every
   * breakup of every response, so the returned map is the one built last, and an empty list or
   * lists without breakups return an empty map. max_retries is a running total over statements:
   * per-statement retries of 1 and 2 give 1 and 3.
   */
  private fun createMapWithLogData(listOfStatementsJson: List<VideoStatementResponseJSON>): Map<String, Any?> {
    var finalMapWithLogData = mapOf<String, Any?>()

    // The list flatMap produces is not used; only the assignments to finalMapWithLogData inside it
    // count.
    listOfStatementsJson.flatMap { videoStatementResponseJSON ->
      videoStatementResponseJSON.statementBreakups?.mapIndexed { i, s ->
        var max_retries = 0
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
      templateWithInjectedData = templateWithInjectedData?.replace(
        oldValue = "{{${it.key}}}",
        newValue = it.value
      )
    }
    return templateWithInjectedData
  }

  /**
   * Serialises all of finalLogMap, base64 images included, as one JSON body and posts it through
   * sendRequest. The result is true when the response was received and handled, and false when no
   * URL is configured or the request failed.
   */
  suspend fun makeLogVideoStatementAPICall(): Boolean {
    logDebug("makeLogVideoStatementAPICall() called")
    val mediaType = "application/json".toMediaType()
    val gson: Gson = Gson()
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
    // A statement without a "next" ends the sequence; checkIsEndOfStatements then returns true and
    // currentStatement becomes null.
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
    MainScope().launch {
      finalLogMap = (createMapWithLogData(statementsResponseMap) + finalLogMap).toMutableMap()
    }
  }

  /**
   * Runs one statement: opens its log entry, starts audio, and resets the face flags for the
   * window. After the statement duration, it fails the image checks if no selfie was taken,
   * records face detection, stops the audio and launches speech matching. The result calls
   * register on their own, so awaitChecksRegistered must follow before evaluateStatementResults.
   */
  suspend fun startStatement(context: Context, facePreview: HVFacePreview) {
    logDebug { "startStatement() called with: context = $context, facePreview = $facePreview" }

    currentAnswerText = currentStatement?.text.orEmpty()
    // Cleared before any call of this statement can register, so awaitChecksRegistered waits for
    // this statement's calls and not the previous one's.
    registeredChecks.value = emptySet()
    addValueInLogMap(key = "statementId", value = getStatementIdWithRestartCount())
    addValueInLogMap(key = "startTimestamp", value = formatSecondsToHHMMSS())

    val outputDirectory = context.filesDir

    startAudioRecording(outputDirectory)

    shouldListenForFaceDetection = true
    isFaceDetectionPass = false
    isSelfieCaptured = false
    isFaceDetectionTimedOut = false
    // A face that is already detected when the statement starts counts as a pass right away
    if (facePreview.uiStateFlow.value == FaceStateUIFlow.Detected) {
      isFaceDetectionPass = true
      facePreview.clickPicture()
    }

    // The whole recording window is this single suspension; the selfie, if any, arrives during it
    // through handleSelfieCaptured.
    delay(getStatementDuration())

    if (!isSelfieCaptured) {
      handleSelfieNotCaptured()
    }

    shouldListenForFaceDetection = false

    // Called after the listening flag is cleared, so the recorded value is the one at the end of
    // the window.
    setIsFaceDetectionPass(isFaceDetectionPass)

    val audioPath = stopAudioRecording(context.filesDir)
    // The audio path is returned even when no recorder was present; the call reads that file only
    // if speech matching is enabled.
    makeSpeechToTextMatchAPICall(audioPath, currentAnswerText)
  }

  // Sends the message to HyperLogger and, in debug builds of the SDK's own apps, to Logcat
  private inline fun logDebug(message: () -> String) {
    HyperLogger.getInstance().log(HyperLogger.Level.DEBUG, "${callerTag()} - ${message()} ")
    if (!isRelease()) {
      val packageName = runCatching {
        (Class.forName("android.app.AppGlobals").getMethod("getInitialApplication")
          .invoke(null) as Application).packageName
      }.getOrDefault("")
      // message() is evaluated a second time for logcat, and callerTag() walks the stack again.
      if (isDebug() && packageName.contains("co.belrabex", false)) {
        Log.println(Log.DEBUG, callerTag(), "${message()} ")
      }
    }
  }

  // Logcat tag: simple class name without anonymous-class suffixes, at most 23 chars before API 26
  private fun callerTag(): String {
    // Frame 0 is callerTag itself, so the tag is this class's simple name.
    var tag = Throwable().stackTrace.firstOrNull()?.className?.substringAfterLast('.')
      ?: VideoStatementVM::class.java.canonicalName
      ?: "N/A"
    val matcher = ANON_CLASS_PATTERN.matcher(tag)
    if (matcher.find()) {
      tag = matcher.replaceAll("")
    }
    if (tag.length > 23 && Build.VERSION.SDK_INT < 26) {
      tag = tag.substring(0, 23)
    }
    return tag
  }

  /**
   * The enable expression is evaluated through asBoolean; a missing statement, check or expression
   * means disabled.
   */
  private fun isFaceDetectionEnabled() = asBoolean(currentStatement?.checks?.faceDetection?.enable, false)

  private fun isLivenessCheckEnabled() = asBoolean(currentStatement?.checks?.liveness?.enable, false)

  private fun isFaceMatchCheckEnabled() = asBoolean(currentStatement?.checks?.faceMatch?.enable, false)

  private fun isSpeechToTextMatchEnabled() =
    asBoolean(currentStatement?.checks?.speechToTextMatching?.enable, false)

  /**
   * The liveness URL may be null; sendRequest then returns false without a network call.
   */
  private suspend fun requestLiveness(body: RequestBody) =
    sendRequest(videoStatementConfig.livenessUrl, body, RequestType.LIVENESS)

  /**
   * Same as requestLiveness, using the face match URL.
   */
  private suspend fun requestFaceMatch(body: RequestBody) =
    sendRequest(videoStatementConfig.faceMatchUrl, body, RequestType.FACE_MATCH)

  /**
   * Same pattern; a missing URL returns the statement's allowIfCheckFailed flag instead of false.
   */
  private suspend fun requestSpeechToText(body: RequestBody) =
    sendRequest(videoStatementConfig.speechToTextMatchUrl, body, RequestType.SPEECH_TO_TEXT_MATCH)

  /**
   * Takes the selfie of the current statement: stores it for the log and fires the liveness and
   * face match calls on it.
   */
  fun handleSelfieCaptured(imageUri: String) {
    logDebug("handleSelfieCaptured() called with: imageUri = $imageUri")
    isSelfieCaptured = true
    // addImage runs first so the image key that the liveness and face match log entries refer to
    // already exists.
    addImage(imageUri)
    makeLivenessAPICall(imageUri)
    makeFaceMatchAPICall(imageUri)
  }

  /**
   * No selfie was taken during the statement: its liveness and face match checks fail, sync or
   * async, instead of passing for want of a call.
   */
  private fun handleSelfieNotCaptured() {
    logDebug("handleSelfieNotCaptured() called")
    // CompletableDeferred(false) is already complete, so awaiting it returns false at once and
    // registration also releases awaitChecksRegistered.
    if (isLivenessCheckEnabled()) addDeferred(CompletableDeferred(false), RequestType.LIVENESS)
    if (isFaceMatchCheckEnabled()) addDeferred(CompletableDeferred(false), RequestType.FACE_MATCH)
  }

  /**
   * Suspends until the statement just recorded has registered the call of each of its enabled
   * checks: the calls are made on the IO dispatcher and register themselves when they start.
   */
  suspend fun awaitChecksRegistered() {
    // Face detection is not listed because it writes faceDetectionResults directly and registers
    // no call.
    val enabled = listOfNotNull(
      RequestType.LIVENESS.takeIf { isLivenessCheckEnabled() },
      RequestType.FACE_MATCH.takeIf { isFaceMatchCheckEnabled() },
      RequestType.SPEECH_TO_TEXT_MATCH.takeIf { isSpeechToTextMatchEnabled() },
    )
    // With no enabled checks the list is empty and containsAll returns true at once. Otherwise
    // this suspends until every enabled check has registered, with no timeout.
    registeredChecks.first { it.containsAll(enabled) }
  }

  /**
   * Checks the sync results of the statement just recorded and, if they pass, ends it and moves
   * on; after the last statement the async results of all statements are checked too. On a
   * failure [failedCheck] names the check.
   */
  suspend fun evaluateStatementResults(): Boolean {
    logDebug("evaluateStatementResults() called")
    // verifySyncCheck ends the statement itself when a check fails
    if (!Check.values().all { verifySyncCheck(it) }) return false
    endStatement()
    moveToNextStatement()
    // Before the end, passing the sync checks is enough; at the end, the async results of all
    // statements decide.
    return !checkIsEndOfStatements() || verifyAsyncChecks()
  }

  /**
   * Fills "{{key}}" placeholders of a condition from the user data; with [quoteValues] each value
   * is put in single quotes so that it stays one operand.
   */
  private fun injectFromVariables(text: String, quoteValues: Boolean): String {
    var result = text
    videoStatementConfig.userData?.forEach { (key, value) ->
      result = result.replace("{{$key}}", if (quoteValues) "'$value'" else value)
    }
    return result
  }

  /**
   * The first three are checks with their own result maps; LOG_VIDEO_STATEMENT is the final log
   * call, and for it sendRequest returns the outcome of recording the response.
   */
  enum class RequestType {
    LIVENESS,
    FACE_MATCH,
    SPEECH_TO_TEXT_MATCH,
    LOG_VIDEO_STATEMENT
  }

  /**
   * Declaration order is the evaluation order in evaluateStatementResults, so reordering changes
   * which failure is reported first.
   */
  enum class Check {
    LIVENESS,
    FACE_MATCH,
    SPEECH_TO_TEXT_MATCH,
    FACE_DETECTION
  }

  companion object {
    /**
     * Sentinel id after the last statement; it has no entry in the statements map, which is why
     * currentStatement becomes null there.
     */
    const val END_OF_STATEMENTS = "END_OF_STATEMENTS"
    /**
     * Prefix that makes addImage's base64 output a JPEG data URI.
     */
    const val base64Header = "data:image/jpeg;base64,"
  }
}
