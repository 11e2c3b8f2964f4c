/*
 * One callback object implements many listener interfaces: the int a picks the behaviour and b
 * holds the target, which each method casts to the type it needs. execute, invoke, handleMessage
 * and e branch on a, while the other overrides assume b has one fixed type. The cases cover
 * transactions on the local event store, player listener and playback counter updates, registering
 * WebView bridge proxy instances by identifier, decoder matching, and cancelling a scheduled
 * future when a task completes. If a and b are mismatched, the cast fails with a
 * ClassCastException.
 */
package com.google.firebase.messaging

import analytics.PlaybackAnalytics
import analytics.PlaybackCounters
import android.os.Bundle
import android.view.View
import android.webkit.WebStorage
import androidx.fragment.app.FragmentResultListener
import bridge.ProxyRegistrar
import callbacks.RowHandler
import channel.MessageHandler
import channel.ReplyCallback
import cleanup.CleanupTask
import codec.CodecSelector
import codec.DecoderInfo
import codec.ScoreFunction
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.newrelic.agent.android.instrumentation.SQLiteInstrumentation
import concurrency.CompleterResolver
import concurrency.SnapshotCallback
import channels.MessageReply
import dev.fluttercommunity.workmanager.BackgroundWorker
import events.ListenerEvent
import guard.GuardedAction
import `in`.torvenor.sdk.gateway.TorvenorActivity
import io.sentry.android.core.G_2
import io.sentry.android.core.internal.gestures.d_2
import io.sentry.o0_2
import io.sentry.p0_2
import loading.LoadEventInfo
import media.MediaLoad
import metrics.MetricsReport
import okhttp3.Call
import okhttp3.EventListener
import pigeon.PigeonUtils
import playback.DecoderStats
import playback.PlayerHandle
import player.MediaDetails
import player.PlaybackAttributes
import player.PlayerError
import player.PlayerInfo
import player.PlayerListener
import player.TrackFormat
import proxies.ChannelProxyApi
import queries.StoreQuery
import storage.LocalEventDatabase
import text.TextCues
import transport.EventContext
import upload.MetricsUploader
import upload.PendingEventScheduler
import views.ViewFilter
import webviewbridge.BridgeError
import webviewbridge.ClientProxy
import webviewbridge.ClientProxyApi
import webviewbridge.InstanceRegistry
import webviewbridge.NamedChannel
import webviewbridge.ResultCallback
import webviewbridge.StorageProxyApi
import java.io.IOException
import java.util.Date
import java.util.concurrent.ScheduledFuture

/**
 * Shared callback: [a] selects the behaviour and [b] holds the object it acts on.
 */
class E_2(
    val a: Int,
    val b: Any?,
) : OnCompleteListener<Any?>,
    GuardedAction,
    ListenerEvent,
    EventListener.Factory,
    p0_2,
    ReplyCallback,
    MessageHandler,
    ViewFilter,
    CompleterResolver,
    ScoreFunction,
    FragmentResultListener {

    /**
     * The analytics argument is ignored and the order is swapped, so type becomes a and target
     * becomes b.
     */
    constructor(analytics: PlaybackAnalytics, target: Any?, type: Int) : this(type, target)

    /**
     * Only mediaLoad is kept and a is fixed at 17. In invoke, 17 falls to the else branch, which
     * copies mediaLoad's trackFormat into PlaybackCounters.lastTrackFormat.
     */
    constructor(
        analytics: PlaybackAnalytics,
        loadEventInfo: LoadEventInfo,
        mediaLoad: MediaLoad,
        error: IOException,
        wasCanceled: Boolean,
    ) : this(17, mediaLoad)

    override fun onFragmentResult(requestKey: String, result: Bundle) {
        val activity = b as TorvenorActivity
        TorvenorActivity.o0(activity, requestKey, result)
    }

    /**
     * Returns true at the first class in b that the view is an instance of; an empty array gives
     * false.
     */
    override fun isInstanceOfAnyTargetClass(containingView: View): Boolean {
        for (targetType in b as Array<out Class<*>>) {
            if (targetType.isInstance(containingView)) return true
        }
        return false
    }

    /**
     * Returns 1 only when the decoder's mime type equals the format's sample mime type or
     * CodecSelector's alternative, and the decoder also supports the format. A mime mismatch
     * short-circuits to 0 without calling supportsFormat.
     */
    override fun matchesTarget(candidate: Any?): Int {
        val decoderInfo = candidate as DecoderInfo
        val format = b as TrackFormat
        val mimeTypeMatches = decoderInfo.mimeType == format.sampleMimeType ||
            decoderInfo.mimeType == CodecSelector.alternativeMimeType(format)
        if (!mimeTypeMatches || !decoderInfo.supportsFormat(format, false)) {
            return 0
        } else {
            return 1
        }
    }

    /**
     * Every call gets the same listener instance held in b.
     */
    override fun create(call: Call): EventListener {
        return b as EventListener
    }

    /**
     * For any a other than 19, scope.a() runs under the scope.l lock, and only when scope.a is the
     * very object held in the gesture listener's e (identity comparison).
     */
    override fun e(scope: o0_2) {
        if (a != 19) {
            val gestureListener = b as d_2
            synchronized(scope.l) {
                if (scope.a === gestureListener.e) {
                    scope.a()
                }
            }
            return
        }
        val watcher = b as G_2
        // A nonzero value means a start time was already stored, so the first recorded value is
        // kept.
        if (watcher.a.get() != 0L) {
            return
        }
        val session = scope.j
        if (session == null) {
            return
        }
        // A missing start date returns without touching the watcher; otherwise a clone of the date
        // supplies the millisecond time.
        val started = session.a?.clone() ?: return
        watcher.a.set((started as Date).time)
    }

    override fun execute(): Any? {
        when (a) {
            // Reads every row of log_event_dropped inside one transaction, with RowHandler filling
            // the map and the builder; the report is whatever readCursor returns.
            3 -> {
                val store = b as LocalEventDatabase
                val reportVersion = MetricsReport.defaultVersion
                val builder = s_2()
                builder.b = null
                builder.c = ArrayList<Any?>()
                builder.d = null
                builder.a = ""
                val metricsByLogSource = HashMap<Any?, Any?>()
                val database = store.openDatabase()
                database.beginTransaction()
                val report: MetricsReport
                try {
                    report = LocalEventDatabase.readCursor(
                        SQLiteInstrumentation.rawQuery(
                            database,
                            "SELECT log_source, reason, events_dropped_count FROM log_event_dropped",
                            arrayOf<String>(),
                        ),
                        RowHandler(store, metricsByLogSource, builder, 20),
                    ) as MetricsReport
                    database.setTransactionSuccessful()
                } finally {
                    // Running endTransaction in finally without setTransactionSuccessful (when the
                    // read throws) rolls the transaction back.
                    database.endTransaction()
                }
                return report
            }
            4 -> {
                val store = b as LocalEventDatabase
                // Example: if now is 1,000,000 and retentionMs is 200,000, the cutoff is 800,000.
                // That cutoff goes to a CleanupTask run in a transaction, whose Int result is
                // returned.
                val cutoff = store.clock.now() - store.config.retentionMs
                val deletedCount = store.runInTransaction(CleanupTask(store, cutoff, 1)) as Int
                return deletedCount
            }
            5 -> {
                val store = (b as MetricsUploader).store as LocalEventDatabase
                val database = store.openDatabase()
                database.beginTransaction()
                try {
                    // Clearing the dropped-event rows and stamping last_metrics_upload_ms share
                    // one transaction, so either both take effect or neither does.
                    database.compileStatement("DELETE FROM log_event_dropped").execute()
                    database.compileStatement(
                        "UPDATE global_log_event_state SET last_metrics_upload_ms=" + store.clock.now(),
                    ).execute()
                    database.setTransactionSuccessful()
                } finally {
                    database.endTransaction()
                }
                return null
            }
            else -> {
                // Any a other than 3, 4 or 5 lands here: each EventContext returned by
                // StoreQuery(29) is handed to the work scheduler.
                val scheduler = b as PendingEventScheduler
                for (context in (scheduler.store as LocalEventDatabase).runInTransaction(StoreQuery(29)) as Iterable<EventContext>) {
                    scheduler.workScheduler.schedule(context, 1, false)
                }
                return null
            }
        }
    }

    /**
     * A list result with more than one element is read as an error triple of code, message and
     * details; a shorter list means success. A non-list result becomes a connection error naming
     * the instance-manager channel.
     */
    override fun onSuccess(result: Any?) {
        val callback = b as ResultCallback
        if (result is List<*>) {
            if (result.size > 1) {
                val code = result[0] as String
                val message = result[1] as String
                val details = result[2] as String?
                callback.invoke(Result.failure(BridgeError(code, message, details)))
            } else {
                callback.invoke(Result.success(Unit))
            }
        } else {
            val failure = Result.failure<Unit>(
                PigeonUtils.connectionError("dev.flutter.pigeon.webview_flutter_android.PigeonInternalInstanceManager.removeStrongReference"),
            )
            callback.invoke(failure)
        }
    }

    /**
     * a selects the player listener callback or the counter update; p0 is the listener or the
     * counters object.
     */
    override fun invoke(p0: Any?) {
        when (a) {
            7 ->
                (p0 as PlayerListener).onDetailsChanged(b as MediaDetails)
            8 ->
                (p0 as PlayerListener).onAttributesChanged(b as PlaybackAttributes)
            9 ->
                (p0 as PlayerListener).onCuesChanged(b as TextCues)
            10 ->
                (p0 as PlayerListener).onDetailsChanged((b as PlayerHandle).player.mediaDetails)
            11 ->
                (p0 as PlayerListener).onInfoChanged(b as PlayerInfo)
            12 ->
                (p0 as PlayerListener).onItemsChanged(b as List<*>)
            15 ->
                (p0 as PlaybackCounters).lastError = b as PlayerError
            16 -> {
                val counters = p0 as PlaybackCounters
                // Example: totalDropped 3 with stats droppedCount 2 and renderedCount 10 gives
                // totalDropped 5 and adds 10 to totalRendered.
                val totalDropped = counters.totalDropped
                val stats = b as DecoderStats
                counters.totalDropped = totalDropped + stats.droppedCount
                counters.totalRendered += stats.renderedCount
            }
            else -> {
                val counters = p0 as PlaybackCounters
                counters.lastTrackFormat = (b as MediaLoad).trackFormat
            }
        }
    }

    /**
     * In each branch the first argument is the instance identifier and a new object is added to
     * the InstanceRegistry under it. Every branch sends exactly one reply: listOf(null) on
     * success, or the errorReply of any throwable.
     */
    override fun handleMessage(message: Any?, reply: MessageReply) {
        when (a) {
            23 -> {
                val api = b as ClientProxyApi
                val args = message as List<Any?>
                val identifier = args[0] as Long
                val wrapped: List<Any?> = try {
                    (api.registrar.instanceManager as InstanceRegistry).add(identifier, ClientProxy(api))
                    listOf(null)
                } catch (exception: Throwable) {
                    PigeonUtils.errorReply(exception)
                }
                reply.reply(wrapped)
            }
            24 -> {
                val api = b as ChannelProxyApi
                val args = message as List<Any?>
                val identifier = args[0] as Long
                val channelName = args[1] as String
                val wrapped: List<Any?> = try {
                    ((api.registrar as ProxyRegistrar).instanceManager as InstanceRegistry)
                        .add(identifier, NamedChannel(channelName, api))
                    listOf(null)
                } catch (exception: Throwable) {
                    PigeonUtils.errorReply(exception)
                }
                reply.reply(wrapped)
            }
            else -> {
                val api = b as StorageProxyApi
                val args = message as List<Any?>
                val identifier = args[0] as Long
                val wrapped: List<Any?> = try {
                    (api.registrar.instanceManager as InstanceRegistry).add(identifier, WebStorage.getInstance())
                    listOf(null)
                } catch (exception: Throwable) {
                    PigeonUtils.errorReply(exception)
                }
                reply.reply(wrapped)
            }
        }
    }

    /**
     * The task's outcome is ignored, and cancel(false) stops the scheduled future without
     * interrupting it if it is already running.
     */
    override fun onComplete(task: Task<Any?>) {
        val scheduledFuture = b as ScheduledFuture<*>
        scheduledFuture.cancel(false)
    }

    /**
     * Stores the callback in the worker's field j and always returns null.
     */
    override fun attachCompleter(snapshotCallback: SnapshotCallback): Any? {
        val backgroundWorker: BackgroundWorker = b as BackgroundWorker
        backgroundWorker.j = snapshotCallback
        return null
    }
}
