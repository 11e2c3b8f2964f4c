/*
 * Packs many unrelated deferred actions into one Runnable: the constructor only stores an integer
 * kind and two untyped arguments, and all work happens on whichever thread calls run(). In run(),
 * kind selects a branch, and that branch casts first and second to the exact types it expects. A
 * caller must therefore pair each kind with matching arguments, or run() fails with
 * ClassCastException. The branches cover task completion, Flutter channel replies, player
 * playback-info updates and messages, Sentry cache writes and serialization, in-app test event
 * tracking, serial task chaining, and a font callback used for any unlisted kind.
 */
package app.dispatch

import android.app.job.JobParameters
import android.content.Intent
import android.graphics.Typeface
import android.os.Handler
import androidx.recyclerview.widget.J_2
import androidx.activity.OnBackPressedDispatcher as BackDispatcher
import app.activity.HostActivity
import audio.AudioEventTask
import audio.AudioRenderer
import audio.AudioTrackConfig
import results.MethodResultWrapper as PostMessageCallback
import io.flutter.plugin.common.BinaryMessenger as ChannelMessenger
import replies.ReplyResult as ChannelResult
import app.delivery.CachedEventSender
import app.channel.Pair2 as EventDispatcher
import app.events.EventPayload
import app.executors.SerialRunner
import androidx.core.content.res.ResourcesCompat.FontCallback
import app.foreground.ForegroundStep
import app.futures.CancelledState
import app.futures.SettableFuture
import app.actions.EventAction as EventInvoker
import mediacommon.StateListener
import app.media.Timeline
import replies.ReplyResult as ByteResult
import app.player.ComponentListener
import analytics.PlaybackCounters as DecoderCounters
import app.player.PlaybackException
import app.player.PlaybackInfo
import app.player.PlayerImpl
import app.player.PlayerInternal
import app.player.PlayerMessage
import app.player.PlaylistTimeline
import app.player.SourceHolder
import holder.BinaryMessengerHolder as ProxyRegistrar
import app.replies.PendingReply
import webview.ReplyHandler as ChannelReply
import app.results.ResultHolder
import app.scopes.ScopeHandler
import source.MediaPeriodId
import app.state.InAppStore
import app.state.RendererRef
import app.tasks.TaskCompletion
import app.tasks.TaskListener
import app.testdata.TestEventData
import app.testinapp.EventLogMessage
import app.testinapp.TestInAppTracker
import app.testinapp.TrackerLogMessage
import app.trackers.StateTracker
import app.account.PlatformInfo as Device
import app.util.Checks as Diagnostics
import app.webview.JavaScriptChannelProxy
import app.work.BlockingAction
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService
import com.google.firebase.messaging.s_2
import io.flutter.plugins.firebase.messaging.FlutterFirebaseMessagingBackgroundService
import io.flutter.plugins.localauth.c_2
import io.sentry.I0 as SentryLevel
import io.sentry.X0_2
import io.sentry.android.core.SentryAndroidOptions
import io.sentry.b1_2
import io.sentry.f1_2
import java.io.ByteArrayOutputStream
import java.util.Arrays
import java.util.concurrent.CountDownLatch

/**
 * Runs one of several deferred tasks, chosen by [kind], on its two arguments.
 */
class CampaignProcessor(
    @JvmField val kind: Int,
    @JvmField val first: Any?,
    @JvmField val second: Any?
) : Runnable {

    /**
     * The arguments are swapped into storage order: the completion becomes first and the action
     * becomes second, matching what kind 1 casts.
     */
    constructor(action: BlockingAction, completion: TaskCompletion) : this(1, completion, action)

    override fun run() {
        // Used only by kind 7; it starts true and is cleared when no discontinuity should be
        // reported.
        var discontinuity = true
        when (kind) {
            0 -> {
                (first as TaskCompletion).deliver(second as EventPayload)
            }
            1 -> {
                val completion = first as TaskCompletion
                val action = second as BlockingAction
                // Only Exception subclasses are routed to setException; an Error escapes run() and
                // the completion is never settled.
                try {
                    action.perform()
                    completion.setResult(null)
                } catch (e: Exception) {
                    completion.setException(e)
                }
            }
            2 -> {
                (first as ChannelResult).success(second as ArrayList<*>)
            }
            3 -> {
                val activity = first as HostActivity
                val dispatcher = second as BackDispatcher
                HostActivity.`_access$addObserverForBackInvoker`(activity, dispatcher)
            }
            4 -> {
                // Hands the intent and latch to the background service's shared handler.
                FlutterFirebaseMessagingBackgroundService.i.C(first as Intent, second as CountDownLatch)
            }
            5 -> {
                val listeners = first as List<*>
                val tracker = second as StateTracker
                // currentState is read again for each listener, so if the state changes during the
                // loop, later listeners can see a newer value.
                for (listener in listeners) {
                    (listener as StateListener).onStateChanged(tracker.currentState)
                }
            }
            6 -> {
                JobInfoSchedulerService.a
                (first as JobInfoSchedulerService).jobFinished(second as JobParameters, false)
            }
            7 -> {
                val player = first as PlayerImpl
                val update = second as J_2
                // Each update lowers the pending ack counter, and the new playback info is applied
                // only when the counter reaches zero. For example, with 3 pending, an update
                // carrying 2 leaves 1 and applies nothing, and a later update carrying 1 reaches 0
                // and applies.
                player.pendingOperationAcks -= update.c
                val remaining = player.pendingOperationAcks
                // The discontinuity reason is recorded even when the update is not yet applied, so
                // the last flagged update before zero supplies the reason.
                if (update.d) {
                    player.pendingDiscontinuityReason = update.e
                    player.pendingDiscontinuity = true
                }
                if (remaining == 0) {
                    val newInfo = update.f as PlaybackInfo
                    val timeline = newInfo.timeline
                    // Going from a non-empty timeline to an empty one resets the masking position
                    // to window -1 and 0 ms.
                    if (!player.playbackInfo.timeline.isEmpty() && timeline.isEmpty()) {
                        player.maskingWindowIndex = -1
                        player.maskingWindowPositionMs = 0L
                    }
                    if (!timeline.isEmpty()) {
                        val list = Arrays.asList(*(timeline as PlaylistTimeline).timelines)
                        // The playlist must have exactly one child timeline per source holder,
                        // because each holder receives the timeline at its own index.
                        Diagnostics.checkState(list.size == player.sourceHolders.size)
                        for (index in 0 until list.size) {
                            (player.sourceHolders[index] as SourceHolder).timeline = list[index] as Timeline
                        }
                    }
                    val positionUs: Long
                    if (player.pendingDiscontinuity) {
                        // Same period and a start position equal to the current position means
                        // nothing moved, so no discontinuity is reported.
                        if (newInfo.periodId.equals(player.playbackInfo.periodId) &&
                            newInfo.discontinuityStartPositionUs == player.playbackInfo.positionUs
                        ) {
                            discontinuity = false
                        }
                        if (discontinuity) {
                            // For a non-ad period, the period-relative start is shifted into the
                            // window: a start of 2,000,000 us in a period offset by 500,000 us
                            // gives 2,500,000 us.
                            if (!timeline.isEmpty() && !newInfo.periodId.isAd()) {
                                val startPositionUs = newInfo.discontinuityStartPositionUs
                                val periodUid = newInfo.periodId.periodUid
                                val period = player.period
                                timeline.getPeriodByUid(periodUid, period)
                                positionUs = startPositionUs + period.positionInWindowUs
                            } else {
                                // Ads and empty timelines use the raw start position unchanged.
                                positionUs = newInfo.discontinuityStartPositionUs
                            }
                        } else {
                            // Uses the same fixed value as the no-pending case below.
                            positionUs = -9223372036854775807L
                        }
                    } else {
                        positionUs = -9223372036854775807L
                        discontinuity = false
                    }
                    // Cleared before applying, so the next batch of acks starts without a stale
                    // flag.
                    player.pendingDiscontinuity = false
                    player.updatePlaybackInfo(newInfo, 1, discontinuity, player.pendingDiscontinuityReason, positionUs, -1)
                }
            }
            8 -> {
                val message = second as PlayerMessage
                first as PlayerInternal
                try {
                    synchronized(message) {}
                    try {
                        // markAsProcessed(true) runs in finally, so the message is marked
                        // processed even when the handler throws.
                        message.target.handleMessage(message.type, message.payload)
                    } finally {
                        message.markAsProcessed(true)
                    }
                } catch (e: PlaybackException) {
                    // A PlaybackException is logged and rethrown unchecked; other exceptions pass
                    // through after the message is marked.
                    Diagnostics.logError("ExoPlayerImplInternal", "Unexpected error delivering message on external thread.", e)
                    throw RuntimeException(e)
                }
            }
            9 -> {
                (first as PendingReply).result.success(second)
            }
            10 -> {
                val prompt = (first as c_2).f
                (second as TaskListener).onComplete(prompt)
            }
            11 -> {
                val scope = second as X0_2
                (first as ScopeHandler).handle(scope)
            }
            12 -> {
                val integration = first as io.sentry.android.core.m
                // The result of calling the integration with the scope is stored back on the same
                // integration.
                integration.e = integration.d(second as X0_2, true, null)
            }
            13 -> {
                val sender = first as CachedEventSender
                try {
                    // A send failure is logged at ERROR through the options logger and swallowed,
                    // so the executing thread continues.
                    sender.send()
                } catch (e: Throwable) {
                    (second as SentryAndroidOptions).logger.log(SentryLevel.ERROR, "Failed trying to send cached events.", e)
                }
            }
            14 -> {
                (first as io.sentry.cache.e_2).b(second as Map<*, *>, "tags.json")
            }
            15 -> {
                val observer = first as io.sentry.cache.e_2
                val sdkVersion = second as io.sentry.protocol.r_2?
                if (sdkVersion == null) {
                    io.sentry.cache.a_2.a(observer.a, ".options-cache", "sdk-version.json")
                } else {
                    observer.b(sdkVersion, "sdk-version.json")
                }
            }
            16 -> {
                val task = second as Runnable
                val observer = first as io.sentry.cache.e_2
                try {
                    // Any Throwable from the serialization task is logged at ERROR and swallowed,
                    // keeping the executing thread alive.
                    task.run()
                } catch (e: Throwable) {
                    observer.a.logger.log(SentryLevel.ERROR, "Serialization task failed", e)
                }
            }
            17 -> {
                val options = (first as io.sentry.cache.f_2).a
                val transaction = second as String?
                if (transaction == null) {
                    io.sentry.cache.a_2.a(options, ".scope-cache", "transaction.json")
                } else {
                    io.sentry.cache.a_2.c(options, transaction, ".scope-cache", "transaction.json")
                }
            }
            18 -> {
                val observer = first as io.sentry.cache.f_2
                val trace = second as b1_2?
                if (trace == null) {
                    io.sentry.cache.a_2.a(observer.a, ".scope-cache", "trace.json")
                } else {
                    io.sentry.cache.a_2.c(observer.a, trace, ".scope-cache", "trace.json")
                }
            }
            19 -> {
                // Breadcrumbs are always passed to the same call, with no null branch, using
                // "breadcrumbs.json".
                io.sentry.cache.a_2.c((first as io.sentry.cache.f_2).a, second as f1_2, ".scope-cache", "breadcrumbs.json")
            }
            20 -> {
                val task = second as Runnable
                val observer = first as io.sentry.cache.f_2
                try {
                    // Same swallow-and-log guard as kind 16, but using this observer's options.
                    task.run()
                } catch (e: Throwable) {
                    observer.a.logger.log(SentryLevel.ERROR, "Serialization task failed", e)
                }
            }
            21 -> {
                val dispatcher = first as EventDispatcher
                val counters = second as DecoderCounters
                synchronized(counters) {}
                val listener = dispatcher.listener as ComponentListener
                Device.sdkInt
                val collector = listener.player.analyticsCollector
                // Sends analytics event id 1013, timestamped at the queue's current reading
                // period.
                collector.sendEvent(
                    collector.generateEventTime(collector.queueTracker.readingPeriod as MediaPeriodId?),
                    1013,
                    EventInvoker(21)
                )
            }
            22 -> {
                val config = second as AudioTrackConfig
                val dispatcher = ((first as RendererRef).renderer as AudioRenderer).eventDispatcher
                val handler = dispatcher.handler as Handler?
                if (handler != null) {
                    handler.post(AudioEventTask(2, dispatcher, config))
                }
            }
            23 -> {
                val step = first as ForegroundStep
                val future = second as SettableFuture
                // The foreground info is requested only while the step's own future is not
                // cancelled; otherwise the target future is cancelled with interruption allowed.
                if (step.future.state !is CancelledState) {
                    future.setFuture(step.worker.foregroundInfo())
                } else {
                    future.cancel(true)
                }
            }
            24 -> {
                // toByteArray returns a copy, so bytes written to the stream afterwards are not in
                // the result.
                val bytes = (second as ByteArrayOutputStream).toByteArray()
                (first as ByteResult).success(bytes)
            }
            25 -> {
                val task = second as Runnable
                val runner = first as SerialRunner
                try {
                    task.run()
                } finally {
                    // scheduleNext runs in finally, so the chain moves on even when the task
                    // throws; the exception still propagates afterwards.
                    runner.scheduleNext()
                }
            }
            26 -> {
                val tracker = first as TestInAppTracker
                val eventData = second as TestEventData
                // Holding the tracker lock processes one event at a time and guards pendingEvents.
                synchronized(tracker) {
                    try {
                        tracker.sdkInstance.logger.log(message = EventLogMessage(tracker, eventData, 0))
                        InAppStore.caches
                        val cache = InAppStore.getCache(tracker.sdkInstance)
                        val state = InAppStore.getRepository(tracker.sdkInstance)
                        // The checks run in this order: no session drops the event, and a pending
                        // cache queues it.
                        if (state.sessionMeta == null) {
                            tracker.sdkInstance.logger.log(message = TrackerLogMessage(tracker, 1))
                        } else if (cache.isPending) {
                            tracker.sdkInstance.logger.log(message = TrackerLogMessage(tracker, 2))
                            tracker.pendingEvents.add(eventData)
                        } else {
                            val campaign = state.activeCampaign
                            // With no active campaign, only events whose names are in
                            // testEventNames are queued for later; others fall through to
                            // shouldTrack.
                            if (campaign == null && tracker.testEventNames.contains(eventData.eventName)) {
                                tracker.sdkInstance.logger.log(message = TrackerLogMessage(tracker, 3))
                                tracker.pendingEvents.add(eventData)
                            } else if (!tracker.shouldTrack(eventData, campaign)) {
                                tracker.sdkInstance.logger.log(message = TrackerLogMessage(tracker, 4))
                            } else {
                                val sessionMeta = state.sessionMeta
                                // Sessions older than an hour are no longer tracked
                                if (sessionMeta != null && System.currentTimeMillis() - sessionMeta.startTime > 3600000L) {
                                    tracker.sdkInstance.logger.log(message = TrackerLogMessage(tracker, 5))
                                } else {
                                    tracker.track(eventData, state)
                                    tracker.sdkInstance.logger.log(message = EventLogMessage(tracker, eventData, 1))
                                }
                            }
                        }
                    } catch (e: Throwable) {
                        // Any failure is logged with message 6 and swallowed inside the lock, so
                        // the lock is released normally.
                        tracker.sdkInstance.logger.log(1, e, message = TrackerLogMessage(tracker, 6))
                    }
                }
            }
            27 -> {
                (first as ResultHolder).result.success(second as ArrayList<*>)
            }
            28 -> {
                val callback = PostMessageCallback(22)
                val channel = first as JavaScriptChannelProxy
                val api = channel.api
                val message = second as String
                val registrar = api.registrar as ProxyRegistrar
                val codec = registrar.getCodec()
                // The channel and message are sent as a two-element list in that order, with the
                // registrar's codec. The reply is handled through the callback built above.
                s_2(
                    registrar.messenger as ChannelMessenger,
                    "dev.flutter.pigeon.webview_flutter_android.JavaScriptChannel.postMessage", codec, null
                ).S(listOf(channel, message), ChannelReply(15, callback))
            }
            else -> {
                (first as FontCallback).onFontRetrieved(second as Typeface)
            }
        }
    }
}
