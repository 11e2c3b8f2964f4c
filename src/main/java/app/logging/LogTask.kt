/*
 * Runs one of two jobs on whatever thread executes it, chosen by the mode that each constructor
 * sets. Mode 0 turns one log call into a LogRecord appended to a RemoteLogBuffer. Mode 1 forwards
 * a WebView loading error as a message on a Flutter channel. The generic fields target, payload
 * and extra are cast back in run to the types the matching constructor stored. In mode 0 the
 * buffer's lock keeps appends and the batch count together, and every 30th record triggers
 * RemoteLogBuffer.flush.
 */
package app.logging

import android.webkit.WebView
import callbacks.ReplyCallback
import io.flutter.plugin.common.BinaryMessenger as PluginMessenger
import com.google.firebase.messaging.s_2
import remotelog.KeyValuePair
import remotelog.LogMessage
import remotelog.LogRecord
import sdk.utils.currentISOTime
import webview.ReplyAdapter
import app.webview.WebViewHandler as WebViewFlutterInstance
import java.io.PrintWriter
import java.io.Serializable
import java.io.StringWriter
import java.net.UnknownHostException

/**
 * A Runnable that either records a log entry into a [RemoteLogBuffer] or reports a
 * WebView loading error over the WebView client message channel.
 */
class LogTask private constructor(
    val mode: Int,
    val target: Any,
    // Log level, or the error code when reporting a WebView error
    val level: Int,
    val message: String,
    val payload: Any,
    val extra: Serializable?
) : Runnable {

    constructor(
        buffer: RemoteLogBuffer,
        level: Int,
        message: String,
        logData: List<KeyValuePair>,
        throwable: Throwable?
    ) : this(0, buffer, level, message, logData, throwable)

    /**
     * Stores the error code in level, the description in message, the WebView in payload and the
     * failing URL in extra.
     */
    constructor(
        instance: WebViewFlutterInstance,
        webView: WebView,
        errorCode: Int,
        description: String,
        failingUrl: String
    ) : this(1, instance, errorCode, description, webView, failingUrl)

    override fun run() {
        when (mode) {
            0 -> {
                val buffer = target as RemoteLogBuffer
                @Suppress("UNCHECKED_CAST")
                val logData = payload as List<KeyValuePair>
                val throwable = extra as Throwable?
                synchronized(buffer.lock) {
                    try {
                        // A blank message records nothing and does not advance pendingCount.
                        if (message.isBlank()) {
                            return@synchronized
                        }
                        val entries = buffer.entries
                        // Falls back to "verbose" when levelNames has no entry for this level.
                        val levelName = LogLevel.levelNames[level] ?: "verbose"
                        val time = currentISOTime()
                        var stackTrace = ""
                        if (throwable != null) {
                            // No stack trace when an UnknownHostException is anywhere in the cause chain
                            var cause: Throwable? = throwable
                            // Walks the cause chain starting at the throwable itself. If the walk
                            // reaches null without meeting an UnknownHostException, the full stack
                            // trace of the original throwable goes into stackTrace. Otherwise
                            // stackTrace stays empty.
                            while (true) {
                                if (cause == null) {
                                    val writer = StringWriter()
                                    val printWriter = PrintWriter(writer)
                                    throwable.printStackTrace(printWriter)
                                    printWriter.flush()
                                    stackTrace = writer.toString()
                                    break
                                }
                                if (cause is UnknownHostException) {
                                    break
                                }
                                cause = cause.cause
                            }
                        }
                        entries.add(LogRecord(levelName, time, LogMessage(message, stackTrace, logData)))
                        // The count and the flush happen under lock. With 29 records pending, the
                        // 30th add reaches 30, flush resets the count to 0, and the next batch
                        // starts over.
                        if (++buffer.pendingCount == 30) {
                            buffer.flush()
                        }
                    } catch (t: Throwable) {
                    }
                }
            }
            else -> {
                val callback = ReplyCallback(24)
                val instance = target as WebViewFlutterInstance
                val webView = payload as WebView
                val failingUrl = extra as String
                val registrar = instance.api.registrar
                val codec = registrar.codec()
                val channel = s_2(
                    registrar.messenger as PluginMessenger,
                    "dev.flutter.pigeon.webview_flutter_android.WebViewClient.onReceivedError",
                    codec,
                    null
                )
                // The argument list order is instance, web view, error code widened to Long,
                // description, failing URL.
                channel.S(listOf(instance, webView, level.toLong(), message, failingUrl), ReplyAdapter(callback, 2))
            }
        }
    }
}
