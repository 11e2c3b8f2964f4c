/*
 * Runs one of several unrelated background jobs as a Callable, picked by the integer type given at
 * construction, with data holding the single input that each job casts to the class it needs. A
 * caller builds the task and hands it to an executor. call() then does one job: it loads a config,
 * processes reports, reads cached settings from a file, wraps webview boundary objects, checks for
 * a leftover crash marker, fetches remote settings over HTTP, resolves the host name, hands out
 * the next alarm id from a work database, or parses a stream. The task keeps no state of its own
 * between calls beyond what a job writes into its data object.
 */
package app.bootstrap

import android.util.Log
import androidx.work.impl.WorkDatabase
import app.channel.HttpRequest
import androidx.work.impl.model.Preference as KeyValueEntry
import app.channel.MultiRoleHandler
import app.configstore.CachedFileHolder
import app.configstore.SettingsParser
import app.crashfiles.CrashFileDirectory
import app.crashreport.CrashReportManager
import app.logmessages.ReportsHandler
import app.moengage.tasks.MultiTypeHolder
import app.parsing.ByteStreamWrapper
import app.parsing.ConfigParser
import app.attributes.ConfigSource
import app.settings.SettingsConfig
import app.settings.SettingsRequestContext
import app.settingsapi.SettingsClient
import app.threading.DebugLogger
import app.threading.ThreadChecks
import app.threading.ThreadCondition
import app.threading.ThreadMessages
import androidx.webkit.internal.JavaScriptReplyProxyImpl as JsReplyProxyAdapter
import app.webkit.ReplyProxyHolder
import com.newrelic.agent.android.aei.AEITraceReporter
import com.newrelic.agent.android.instrumentation.LogInstrumentation
import io.sentry.t_2
import java.io.ByteArrayInputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.IOException
import java.net.InetAddress
import java.util.concurrent.Callable
import org.chromium.support_lib_boundary.JsReplyProxyBoundaryInterface
import org.chromium.support_lib_boundary.WebViewRendererBoundaryInterface
import org.json.JSONException
import org.json.JSONObject

/**
 * The type code must match the class of data. A mismatch fails with ClassCastException only when
 * call() runs, not at construction.
 */
class BackgroundTask(val type: Int, val data: Any?) : Callable<Any?> {
    override fun call(): Any? {
        when (type) {
            0 -> return (data as ConfigParcel).load()
            1 -> return (data as ReportsHandler).process()
            2 -> {
                val holder = data as CachedFileHolder
                // The file is read while holding the holder's monitor, so the read cannot
                // interleave with other code that synchronizes on the same holder.
                synchronized(holder) {
                    var fis: FileInputStream? = null
                    var result: SettingsParser? = null
                    try {
                        fis = holder.context.openFileInput(holder.fileName)
                        val size = fis.available()
                        val bytes = ByteArray(size)
                        // The buffer is sized from available() on a local file stream. The bytes
                        // are decoded as UTF-8 before being parsed as a JSON object.
                        fis.read(bytes, 0, size)
                        val content = String(bytes, charset("UTF-8"))
                        result = SettingsParser.fromJson(JSONObject(content))
                    } catch (e: JSONException) {
                        // unreadable content: nothing cached
                    } catch (e: FileNotFoundException) {
                        // no cached file yet
                    } finally {
                        fis?.close()
                    }
                    // Returns null when the file is absent or its text is not valid JSON. Any
                    // other IOException leaves call() after the finally block has closed the
                    // stream.
                    return result
                }
            }
            3 -> return JsReplyProxyAdapter(data as JsReplyProxyBoundaryInterface)
            4 -> {
                val holder = ReplyProxyHolder()
                holder.rendererBoundary = data as WebViewRendererBoundaryInterface
                return holder
            }
            5 -> {
                val controller = (data as CrashReportManager).controller
                DebugLogger.check()
                val marker = controller.crashMarker
                val fileName = marker.first as String
                val store = marker.second as CrashFileDirectory
                // a marker file left behind means the previous run crashed
                val exists = File(store.directory as File, fileName).exists()
                // found starts true, so a present marker reports true. Without a marker it stays
                // true only if a session id exists and the session store has data for it. For
                // example, no marker and a session id with no stored data gives false.
                var found = true
                if (!exists) {
                    val sessionId = controller.sessionId()
                    if (sessionId == null || !controller.sessionStore.hasData(sessionId)) {
                        found = false
                    }
                } else {
                    // Level 2 is Log.VERBOSE, so this message is written only when verbose logging
                    // is enabled for the tag.
                    if (Log.isLoggable("FirebaseCrashlytics", 2)) {
                        LogInstrumentation.v("FirebaseCrashlytics", "Found previous crash marker.", null)
                    }
                    // The marker is deleted once it has been seen, so the same marker is not
                    // counted again on a later check.
                    File(store.directory as File, marker.first as String).delete()
                }
                return found
            }
            6 -> {
                val requestContext = (data as MultiRoleHandler).secondary as SettingsRequestContext
                val config = requestContext.config as SettingsConfig
                val client = requestContext.client as SettingsClient
                val url = client.url
                ThreadChecks.verify(ThreadCondition(1), ThreadMessages.blocking)
                var settings: JSONObject? = null
                try {
                    val queryParams = SettingsClient.queryParams(config)
                    val request = HttpRequest(url, queryParams)
                    // The headers are written straight into the request's own map before
                    // SettingsClient.applyHeaders receives the request and config.
                    val headers = request.headers as HashMap<String, String>
                    headers["User-Agent"] = "Crashlytics Android SDK/19.4.0"
                    headers["X-CRASHLYTICS-DEVELOPER-TOKEN"] = "YOUR_DEVELOPER_TOKEN"
                    SettingsClient.applyHeaders(request, config)
                    val requestMessage = "Requesting settings from $url"
                    if (Log.isLoggable("FirebaseCrashlytics", 3)) {
                        LogInstrumentation.d("FirebaseCrashlytics", requestMessage, null)
                    }
                    val paramsMessage = "Settings query params were: $queryParams"
                    if (Log.isLoggable("FirebaseCrashlytics", 2)) {
                        LogInstrumentation.v("FirebaseCrashlytics", paramsMessage, null)
                    }
                    // An IOException anywhere in this try block is logged and leaves settings
                    // null. The caller then receives null rather than an exception.
                    settings = client.parseResponse(request.execute())
                } catch (e: IOException) {
                    LogInstrumentation.e("FirebaseCrashlytics", "Settings request failed.", e)
                }
                return settings
            }
            7 -> return AEITraceReporter.a(data as AEITraceReporter)
            8 -> {
                val task = data as t_2
                try {
                    // b receives the canonical host name and c the current time plus a. The
                    // finally block sets d to false whether or not the lookup throws, and an
                    // exception from the lookup still propagates.
                    task.b = InetAddress.getLocalHost().getCanonicalHostName()
                    task.c = System.currentTimeMillis() + task.a
                } finally {
                    task.d.set(false)
                }
                return null
            }
            9 -> {
                val task = data as MultiTypeHolder
                val workDatabase = task.target as WorkDatabase
                val current: Long? = workDatabase.preferenceDao().getLongValue("next_alarm_manager_id")
                // A missing preference counts as 0, and the stored Long is narrowed to Int. For
                // example, stored 41 returns 41 and stores 42, stored Int.MAX_VALUE returns it and
                // stores 0, and no entry returns 0 and stores 1.
                val id = current?.toInt() ?: 0
                // wraps around to 0 after Int.MAX_VALUE
                val next = if (id != Int.MAX_VALUE) id + 1 else 0
                // The advanced value is written back before the current one is returned, so each
                // call hands out the stored id and moves the counter on.
                workDatabase.preferenceDao().insertPreference(KeyValueEntry("next_alarm_manager_id", next.toLong()))
                return id
            }
            10 -> return ConfigParser.parse(data as ByteArrayInputStream, null)
        }
        // Any type not matched above, including values outside 0 to 10, ends here and requires
        // data to be a ConfigSource.
        return ByteStreamWrapper(data as ConfigSource)
    }
}
