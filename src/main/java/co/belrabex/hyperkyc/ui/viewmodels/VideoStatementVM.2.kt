package co.belrabex.hyperkyc.ui.viewmodels

import android.app.Application
import android.os.Build
import android.util.Log
import co.belrabex.hyperkyc.core.eval
import co.belrabex.hyperkyc.utils.extensions.ANON_CLASS_PATTERN
import co.belrabex.hyperkyc.utils.extensions.isDebug
import co.belrabex.hyperlogger.HyperLogger
import com.newrelic.agent.android.instrumentation.Instrumented
import logging.LogWriter
import tracing.StackTraces

/**
 * Keeps a per-statement log in finalLogMap. Each statement's values are stored in one map at its
 * index.
 */
@Instrumented
class VideoStatementVM {

    companion object

    /**
     * Default target index for addValueInLogMap. endStatement advances it by one after each
     * statement.
     */
    private var currentStatementIndex = 0
    private var finalLogMap: MutableMap<String, Any> = mutableMapOf()

    private fun addSpeechToTextMatchDataToLog(
        responseMap: Map<String, Any>, index: Int, text: String
    ): Boolean {
        // Log the call; debug builds of co.belrabex apps also print it to Logcat
        val level = HyperLogger.Level.DEBUG
        val instance = HyperLogger.getInstance()
        val builder = StringBuilder()
        // With no stack frame, the tag falls back to this class's canonical name, then to "N/A".
        var tag = (StackTraces.stackTraceElement("Throwable().stackTrace") as StackTraceElement?)
            ?.className?.substringAfterLast('.')
            ?: VideoStatementVM::class.java.canonicalName ?: "N/A"
        val matcher = ANON_CLASS_PATTERN.matcher(tag)
        if (matcher.find()) {
            tag = matcher.replaceAll("")
        }
        // Android before API 26 rejects log tags longer than 23 characters, so the tag is cut to
        // that length there.
        if (tag.length > 23 && Build.VERSION.SDK_INT < 26) {
            tag = tag.substring(0, 23)
        }
        val message =
            "addSpeechToTextMatchDataToLog() called with: responseMap = $responseMap, index = $index, text = $text"
        // The Logcat fallback runs only when appendAndLog returns false.
        if (!LogWriter.appendAndLog(builder.append(tag).append(" - "), message, " ", instance, level)) {
            // Resolved by reflection. Any failure yields an empty name, which fails the package
            // check below and suppresses Logcat output.
            val packageName = runCatching {
                (Class.forName("android.app.AppGlobals").getMethod("getInitialApplication")
                    .invoke(null) as Application).packageName
            }.getOrDefault("")
            if (isDebug() && packageName.contains("co.belrabex")) {
                var debugTag = (StackTraces.stackTraceElement("Throwable().stackTrace") as StackTraceElement?)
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
        // A missing matchResult, or a "match" value that is not a Boolean, counts as no match.
        val matchResult = responseMap["matchResult"] as? Map<String, Any>
        val matchScore = matchResult?.get("match") as? Boolean ?: false
        val match = mutableMapOf<String, Any>()
        val results = mutableMapOf<String, Any>()
        // Stored as "yes"/"no" so asBoolean can read it back as a literal.
        results["match"] = matchScore.asString()
        match["results"] = results
        match["apiResponse"] = responseMap
        // All three values go into the same entry at index, and the first write creates that entry
        // if it is the next slot.
        addValueInLogMap(index, "statementText", text)
        // A missing sttOutput is stored as the string "null".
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
        var tag = (StackTraces.stackTraceElement("Throwable().stackTrace") as StackTraceElement?)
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
        if (!LogWriter.appendAndLog(builder.append(tag).append(" - "), message, " ", instance, level)) {
            val packageName = runCatching {
                (Class.forName("android.app.AppGlobals").getMethod("getInitialApplication")
                    .invoke(null) as Application).packageName
            }.getOrDefault("")
            if (isDebug() && packageName.contains("co.belrabex")) {
                var debugTag = (StackTraces.stackTraceElement("Throwable().stackTrace") as StackTraceElement?)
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
        // Precondition: finalLogMap must already hold an ArrayList under "statements". If it is
        // absent or of another type, this cast throws.
        val statementsLog = finalLogMap["statements"] as ArrayList<MutableMap<String, Any>>
        // At most one entry is appended per call, so index may pass the last slot by one only.
        // With 2 entries, index 2 creates the third, while index 3 throws
        // IndexOutOfBoundsException at the write below.
        if (statementsLog.size < index + 1) {
            statementsLog.add(LinkedHashMap())
        }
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
        var tag = (StackTraces.stackTraceElement("Throwable().stackTrace") as StackTraceElement?)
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
        if (!LogWriter.appendAndLog(builder.append(tag).append(" - "), message, " ", instance, level)) {
            val packageName = runCatching {
                (Class.forName("android.app.AppGlobals").getMethod("getInitialApplication")
                    .invoke(null) as Application).packageName
            }.getOrDefault("")
            if (isDebug() && packageName.contains("co.belrabex")) {
                var debugTag = (StackTraces.stackTraceElement("Throwable().stackTrace") as StackTraceElement?)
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
        // The literals "yes" and "no" are checked before any evaluation, matching what asString
        // produces. Null or blank text returns default.
        return when {
            text == "yes" -> true
            text == "no" -> false
            // Any other text has its variables substituted and is then evaluated as an expression.
            text?.isNotBlank() == true -> injectFromVariables(text, true).eval()
            else -> default
        }
    }

    private fun Boolean.asString(): String {
        // Log the call; debug builds of co.belrabex apps also print it to Logcat
        val level = HyperLogger.Level.DEBUG
        val instance = HyperLogger.getInstance()
        val builder = StringBuilder()
        var tag = (StackTraces.stackTraceElement("Throwable().stackTrace") as StackTraceElement?)
            ?.className?.substringAfterLast('.')
            ?: this.javaClass.canonicalName ?: "N/A"
        val matcher = ANON_CLASS_PATTERN.matcher(tag)
        if (matcher.find()) {
            tag = matcher.replaceAll("")
        }
        if (tag.length > 23 && Build.VERSION.SDK_INT < 26) {
            tag = tag.substring(0, 23)
        }
        if (!LogWriter.appendAndLog(builder, tag, " - asString() called ", instance, level)) {
            val packageName = runCatching {
                (Class.forName("android.app.AppGlobals").getMethod("getInitialApplication")
                    .invoke(null) as Application).packageName
            }.getOrDefault("")
            if (isDebug() && packageName.contains("co.belrabex")) {
                var debugTag = (StackTraces.stackTraceElement("Throwable().stackTrace") as StackTraceElement?)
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
        // These are the two literals asBoolean accepts without evaluation.
        return if (this) "yes" else "no"
    }

    private fun endStatement() {
        // Log the call; debug builds of co.belrabex apps also print it to Logcat
        val level = HyperLogger.Level.DEBUG
        val instance = HyperLogger.getInstance()
        val builder = StringBuilder()
        var tag = (StackTraces.stackTraceElement("Throwable().stackTrace") as StackTraceElement?)
            ?.className?.substringAfterLast('.')
            ?: VideoStatementVM::class.java.canonicalName ?: "N/A"
        val matcher = ANON_CLASS_PATTERN.matcher(tag)
        if (matcher.find()) {
            tag = matcher.replaceAll("")
        }
        if (tag.length > 23 && Build.VERSION.SDK_INT < 26) {
            tag = tag.substring(0, 23)
        }
        if (!LogWriter.appendAndLog(builder, tag, " - endStatement() called ", instance, level)) {
            val packageName = runCatching {
                (Class.forName("android.app.AppGlobals").getMethod("getInitialApplication")
                    .invoke(null) as Application).packageName
            }.getOrDefault("")
            if (isDebug() && packageName.contains("co.belrabex")) {
                var debugTag = (StackTraces.stackTraceElement("Throwable().stackTrace") as StackTraceElement?)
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
        // Once the end of statements is reached, no endTimestamp is written, but the index still
        // advances.
        if (!checkIsEndOfStatements()) {
            // The default index is read here, before the increment, so the timestamp lands in the
            // statement being ended.
            addValueInLogMap(key = "endTimestamp", value = formatSecondsToHHMMSS())
        }
        // Later addValueInLogMap calls that omit the index write into the next statement's entry.
        currentStatementIndex++
    }

}
