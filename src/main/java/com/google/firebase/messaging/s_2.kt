package com.google.firebase.messaging

import android.content.Context
import androidx.core.app.NotificationCompat
import app.logging.Logger2
import app.model.SdkInstanceContext
import app.pushpayload.NotificationPayload
import content.NotificationContent
import core.task.Job
import java.util.Collections
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * Holder of [a], [b], [c], [d], used in three shapes: the push repository's arguments (context,
 * SDK instance, storage, marshaller), a notification's build arguments (context, SDK instance,
 * payload, texts), and an SDK instance's task handler (its logger in [a]).
 */
class s_2() {
    @JvmField var a: Any? = null
    @JvmField var b: Any? = null
    @JvmField var c: Any? = null
    @JvmField var d: Any? = null

    /** Tags of the running jobs that block others of the same tag. */
    private val runningTags = Collections.synchronizedSet(HashSet<String>())

    private val executor: ExecutorService by lazy { Executors.newCachedThreadPool() }

    private val serialExecutor: ExecutorService by lazy { Executors.newSingleThreadExecutor() }

    /**
     * Build arguments of the notification for [payload], with its title, text and summary.
     */
    constructor(context: Context, sdkInstance: SdkInstanceContext, payload: NotificationPayload) : this() {
        a = context
        b = sdkInstance
        c = payload
        d = NotificationContent(
            payload.extras.getString("gcm_title", ""),
            payload.extras.getString("gcm_alert", ""),
            payload.extras.getString("gcm_subtext", "")
        )
    }

    /**
     * A task handler that logs through [logger].
     */
    constructor(logger: Logger2) : this() {
        a = logger
    }

    /**
     * A Pigeon message channel [name] through [messenger], encoded with [codec].
     */
    constructor(messenger: Any?, name: String, codec: Any?, taskQueue: Any?) : this() {
        a = messenger
        b = name
        c = codec
        d = taskQueue
    }

    /** Sends [message] on the channel; [reply] gets the answer. */
    @Suppress("UNCHECKED_CAST")
    fun S(message: Any?, reply: io.flutter.plugin.common.BinaryMessenger.BinaryReply?) {
        val codec = c as io.flutter.plugin.common.MessageCodec<Any?>
        (a as io.flutter.plugin.common.BinaryMessenger).send(b as String, codec.encodeMessage(message), reply)
    }

    companion object {
        /** The print API set up on each messenger by [V]. */
        @JvmField
        val printApis = java.util.WeakHashMap<Any, s_2>()

        /** Sets up [api] (binding, documents, pages, textures) as the print API of [messenger]; null takes it down. */
        @JvmStatic
        fun V(messenger: Any, api: s_2?) {
            synchronized(printApis) {
                if (api == null) printApis.remove(messenger) else printApis[messenger] = api
            }
        }
    }

    /** Sets [handler] as the channel's message handler; null clears it. */
    @Suppress("UNCHECKED_CAST")
    fun U(handler: io.flutter.plugin.common.BasicMessageChannel.MessageHandler<Any?>?) {
        val codec = c as io.flutter.plugin.common.MessageCodec<Any?>
        (a as io.flutter.plugin.common.BinaryMessenger).setMessageHandler(b as String, handler?.let { h ->
            io.flutter.plugin.common.BinaryMessenger.BinaryMessageHandler { message, reply ->
                h.onMessage(codec.decodeMessage(message)) { answer -> reply.reply(codec.encodeMessage(answer)) }
            }
        })
    }

    /**
     * Applies a rich template to [builder]; no templates are supported, so this returns false.
     */
    fun i(builder: NotificationCompat.Builder): Boolean = false

    /**
     * Runs [job] off the main thread. A blocking job is dropped while another job of its tag runs.
     */
    internal fun execute(job: Job): Boolean {
        if (!canRun(job)) return false
        executor.execute { runJob(job) }
        return true
    }

    /**
     * Queues [job] behind the earlier submitted jobs, on one thread.
     */
    internal fun submit(job: Job): Boolean {
        if (!canRun(job)) return false
        serialExecutor.execute { runJob(job) }
        return true
    }

    fun execute(runnable: Runnable) {
        executor.execute { runSafely(runnable) }
    }

    fun submit(runnable: Runnable) {
        serialExecutor.execute { runSafely(runnable) }
    }

    private fun canRun(job: Job): Boolean {
        if (!job.isBlockedJobQueue) return true
        return runningTags.add(job.tag).also {
            if (!it) (a as Logger2).log { "TaskHandler: job ${job.tag} already running, dropped" }
        }
    }

    private fun runJob(job: Job) {
        try {
            runSafely(job.runnable)
        } finally {
            if (job.isBlockedJobQueue) runningTags.remove(job.tag)
        }
    }

    private fun runSafely(runnable: Runnable) {
        try {
            runnable.run()
        } catch (t: Throwable) {
            (a as Logger2).log(1, t) { "TaskHandler: job failed" }
        }
    }
}
