/*
 * Shared helpers that the log adapters call. formatLogData flattens key-value data into the
 * message text, and serializeOrDefault encodes with the shared Json. logToPlatform maps SDK levels
 * to Logcat calls and hands debug and verbose text to printLongDebugLog for chunking.
 */
package app.logging

import android.util.Log
import com.newrelic.agent.android.instrumentation.LogInstrumentation
import globallog.GlobalLogger
import kotlinx.serialization.SerializationException
import kotlinx.serialization.SerializationStrategy
import kotlinx.serialization.json.Json
import remotelog.KeyValuePair

/**
 * Utility object holding the JSON instance used for log serialization, the log data
 * formatter and the raw write operations to the platform logger.
 */
object LogUtils {

    val json = Json(Json.Default, JsonConfigAction.jsonConfig)

    fun formatLogData(message: String, log: List<KeyValuePair>): String {
        var result = message
        log.forEach {
            // For message "m" with pairs a=1 and b=2 the result is "m{ a: 1} { b: 2} "; an empty
            // list leaves message unchanged.
            result = result.plus("{ ").plus(it.key).plus(": ").plus(it.value).plus("} ")
        }
        return result
    }

    fun <T> serializeOrDefault(serializer: SerializationStrategy<T>, obj: T): String {
        return try {
            json.encodeToString(serializer, obj)
        } catch (error: SerializationException) {
            GlobalLogger.log(1, error, message = LogMessageSupplier.serializedDataLog)
            obj.toString()
        }
    }

    fun logToPlatform(logLevel: Int, tag: String, subTag: String, message: String, throwable: Throwable?) {
        var msg = message
        if (subTag.isNotBlank()) {
            msg = StringBuilder().append(subTag).append(' ').append(message).toString()
        }

        // Blank messages are not logged
        if (message.isBlank()) {
            // The check is on message, not msg, so adding a subTag never makes a blank message
            // loggable.
            return
        }

        // Level 1 is error, 2 warn, 3 info, 4 debug and 5 verbose; any other level writes nothing,
        // and only level 1 passes the throwable.
        when (logLevel) {
            1 -> if (throwable != null) LogInstrumentation.e(tag, msg, throwable) else LogInstrumentation.e(tag, msg)
            2 -> LogInstrumentation.w(tag, msg)
            3 -> LogInstrumentation.i(tag, msg)
            4 -> printLongDebugLog(Log.DEBUG, tag, msg)
            5 -> printLongDebugLog(Log.VERBOSE, tag, msg)
        }
    }

    /**
     * Splits messages longer than 4000 characters into several Logcat entries.
     */
    fun printLongDebugLog(logLevel: Int, tag: String, message: String) {
        var remaining = message
        // A 9000-character message prints as 4000, 4000 and 1000 characters; 4000 or fewer prints
        // once.
        while (remaining.length > 4000) {
            val chunk = remaining.substring(0, 4000)
            Log.println(logLevel, tag, chunk)
            remaining = remaining.substring(4000)
        }
        Log.println(logLevel, tag, remaining)
    }
}
