/*
 * Collects extension helpers for logging and error reporting, exposed to Java callers as static
 * methods of LogUtils. Most append tags and messages to a caller's StringBuilder and write the
 * result to HyperLogger, HVLog, HVLogUtils or android.util.Log. Others forward exceptions to the
 * error monitoring service held by the SDKInternalConfig singleton. Several mutate the receiver
 * builder and then return a different, fresh builder or string, so callers must continue with the
 * returned value. The rest fetch the activity's ViewModel store and factory, start feature
 * overrides and build small HashMaps.
 */
@file:JvmName("LogUtils")

package app.internal

import android.content.Context
import android.util.Log
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import co.belrabex.hvcamera.HVLog
import co.belrabex.hyperkyc.utils.extensions.isRelease
import co.belrabex.hyperlogger.HyperLogger
import co.belrabex.hypersnapsdk.data.models.FeatureConfig
import co.belrabex.hypersnapsdk.helpers.SDKInternalConfig
import co.belrabex.hypersnapsdk.service.errortracking.ErrorMonitoringService
import co.belrabex.hypersnapsdk.utils.HVLogUtils
import co.belrabex.hypersnapsdk.utils.Utils
import org.json.JSONException
import java.util.Collections
import java.util.HashMap
import kotlin.jvm.internal.Intrinsics

/**
 * with() makes the config the receiver, so this@reportJsonError is needed to pass the exception
 * itself.
 */
internal fun JSONException.reportJsonError() {
    with(SDKInternalConfig.getInstance()) {
        errorMonitoringService.sendErrorMessage(this@reportJsonError)
    }
}

/**
 * The receiver's error text precedes message, while the separate exception parameter is the
 * throwable attached to the HVLogUtils call.
 */
internal fun JSONException.logJsonError(
    logBuilder: StringBuilder,
    message: String,
    logTag: String,
    exception: JSONException,
) {
    logBuilder.append(Utils.getErrorMessage(this)).append(message)
    HVLogUtils.e(logTag, logBuilder.toString(), exception)
}

/**
 * Logs the whole builder, including anything appended before, and returns the result of
 * isRelease(); the appended text stays in the receiver.
 */
internal fun StringBuilder.logIfDebug(
    tag: String,
    message: String,
    logger: HyperLogger,
    level: HyperLogger.Level
): Boolean {
    return append(tag).append(message).let {
        logger.log(level, it.toString())
        isRelease()
    }
}

/**
 * Same steps as logIfDebug, but the isRelease() result is discarded.
 */
internal fun StringBuilder.logDebugMessage(
    tag: String,
    message: String,
    logger: HyperLogger,
    level: HyperLogger.Level
) {
    append(tag).append(message).let {
        logger.log(level, it.toString())
    }
    isRelease()
}

/**
 * Uses the hosting activity's factory; requireActivity throws if the fragment is not attached, and
 * expression is only the label checkNotNullExpressionValue reports on null.
 */
internal fun Fragment.getViewModelProviderFactory(expression: String): ViewModelProvider.Factory {
    val factory = requireActivity().defaultViewModelProviderFactory
    Intrinsics.checkNotNullExpressionValue(factory, expression)
    return factory
}

internal fun Fragment.getViewModelStore(expression: String): ViewModelStore {
    val store = requireActivity().viewModelStore
    Intrinsics.checkNotNullExpressionValue(store, expression)
    return store
}

/**
 * Returns the unbuilt OverrideBuilder with the receiver as brand, leaving further setup to the
 * caller.
 */
internal fun String.featureOverride(enable: Boolean): FeatureConfig.Override.OverrideBuilder =
    FeatureConfig.Override.builder()
        .brand(this@featureOverride)
        .enable(enable)

/**
 * Logs the error text at error level, then returns the config singleton for the caller's next
 * step.
 */
internal fun JSONException.logJsonErrorAndGetConfig(
    tag: String
): SDKInternalConfig {

    Log.e(tag, Utils.getErrorMessage(this))
    return SDKInternalConfig.getInstance()
}

internal fun Exception.logErrorAndGetMonitoring(
    tag: String
): ErrorMonitoringService {

    Log.e(tag, Utils.getErrorMessage(this))
    return SDKInternalConfig.getInstance().getErrorMonitoringService()
}

internal fun JSONException.logJsonErrorAndGetMonitoring(
    tag: String
): ErrorMonitoringService {

    Log.e(tag, Utils.getErrorMessage(this))
    return SDKInternalConfig.getInstance().getErrorMonitoringService()
}

/**
 * Appends first, then runs block and returns its value.
 */
internal fun <T> StringBuilder.appendAndInvoke(
    tag: String, message: String,
    block: () -> T
): T {
    append(tag).append(message)
    return block()
}

/**
 * Returns throwable.localizedMessage, which can be null; that message is not appended to the
 * receiver.
 */
internal fun StringBuilder.appendAndGetMessage(
    tag: String,
    separator: Char,
    throwable: Throwable
): String? {
    append(tag).append(separator)
    return throwable.localizedMessage
}

/**
 * The receiver gets tag and message1, while the returned string is message plus tag2, built
 * separately.
 */
internal fun StringBuilder.appendAndConcat(
    tag: String,
    message1: String,
    message: String,
    tag2: String
): String {
    append(tag).append(message1)
    return StringBuilder(message).append(tag2).toString()
}

internal fun StringBuilder.appendAndGetThrowableMessage(
    message: String,
    id: String,
    throwable: Throwable
): String? {
    append(message).append(id)
    return throwable.localizedMessage
}

/**
 * The id builder, not a receiver builder, collects the class, tag and message; a null message
 * appends "null".
 */
internal fun Throwable.appendThrowableDetails(id: StringBuilder, tag: String): String {
    return id.append(javaClass).append(tag).append(message).toString()
}

internal fun Context.buildContextMessage(
    tag: String,
    message: String,
    message1: String,
    message2: String
): StringBuilder {
    return StringBuilder(tag).append(this).append(message).append(message1).append(message2)
}

/**
 * The appended text stays in the receiver; the returned builder is new and empty.
 */
internal fun StringBuilder.appendAndNewBuilder(message: String, keyword: String): StringBuilder {
    return append(message).append(keyword).let { StringBuilder() }
}

/**
 * The returned builder is new and starts with tag2.
 */
internal fun StringBuilder.appendAndCreateBuilder(
    tag: String,
    message: String,
    tag2: String
): StringBuilder {
    return append(tag).append(message).let { StringBuilder(tag2) }
}

/**
 * Returns a new builder holding tag followed by the view's toString.
 */
internal fun StringBuilder.appendViewAndBuild(
    message: String,
    oldValue: String,
    tag: String,
    view: View
): StringBuilder {
    return append(message).append(oldValue).let {
        StringBuilder(tag).append(
            view
        )
    }
}

internal fun StringBuilder.appendAndConcatSuffix(
    message: String,
    stopSignature: String,
    tag: String,
    suffix: String
): StringBuilder {
    return append(message).append(stopSignature).let {
        StringBuilder(
            tag
        ).append(suffix)
    }
}

/**
 * Usable infix, as key singletonMap value, giving a one-entry mutable HashMap.
 */
infix fun String.singletonMap(value: String): HashMap<String, String> {
    return hashMapOf(Pair(this, value))
}

/**
 * If key2 equals the receiver, the second pair overwrites the first, leaving one entry.
 */
fun String.mapOfPairs(value1: String, key2: String, value2: String) =
    hashMapOf(Pair(this, value1), Pair(key2, value2))

/**
 * Same forwarding as reportJsonError, for any Exception.
 */
internal fun Exception.reportException() {
    with(SDKInternalConfig.getInstance()) {
        errorMonitoringService.sendErrorMessage(this@reportException)
    }
}

internal fun Exception.logExceptionMessage(builder: StringBuilder, tag: String) {
    builder.append(this.message)
    HVLog.e(tag, builder.toString())
}

/**
 * Same as logJsonError, for any Exception.
 */
internal fun Exception.logExceptionWithTag(
    builder: StringBuilder,
    message: String,
    logTag: String,
    exception: Exception,
) {
    builder.append(Utils.getErrorMessage(this)).append(message)
    HVLogUtils.e(logTag, builder.toString(), exception)
}

internal fun logDebugConcat(
    es: String,
    bearer: String,
    accessToken: String,
    tag: String
) {
    HVLogUtils.d(tag, es.plus(bearer).plus(accessToken))
}

/**
 * Log.println takes priority, tag, message, so message here becomes the Android log tag and the
 * builder plus tag becomes the logged text.
 */
internal fun StringBuilder.printLog(tag: String, logLevel: Int, message: String) {
    Log.println(
        logLevel,
        message,
        append(tag).toString()
    )
}

/**
 * Only tag is appended; the isRelease() result is dropped.
 */
internal fun StringBuilder.logRelease(
    tag: String,
    logger: HyperLogger,
    level: HyperLogger.Level
) {
    append(tag).let {
        logger.log(level, it.toString())
        isRelease()
    }
}

/**
 * Logs the builder after tag and baseUrl, without calling isRelease().
 */
internal fun StringBuilder.logToHyperLogger(
    tag: String,
    baseUrl: String,
    logger: HyperLogger,
    level: HyperLogger.Level
) {
    append(tag).append(baseUrl).let {
        logger.log(level, it.toString())
    }
}

fun <K, V> HashMap<K, V>.unmodifiableCopy() {
    Collections.unmodifiableMap(HashMap(this))
}
