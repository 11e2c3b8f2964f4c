package com.google.firebase.messaging

import app.background.CallbackLambda
import app.logging.Logger2
import core.task.Job
import core.task.JobCompletionRunnable
import core.task.TaskHandlerJobLog
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * An SDK instance's task handler: runs jobs and runnables on a background executor. A job whose
 * isBlockedJobQueue is set is refused while another job with its tag is queued or running; the tag
 * is dropped when a job completes (CallbackLambda kind 1). Fields: a the logger, b the tags of
 * queued jobs, c the executor.
 */
class s_2(logger: Logger2) {
    @JvmField
    val a: Any? = logger

    @JvmField
    val b: Any? = HashSet<Any?>()

    @JvmField
    val c: Any? = Executors.newCachedThreadPool()

    @Suppress("UNCHECKED_CAST")
    private fun addJob(job: Job, variant: Int): Boolean {
        val tags = b as HashSet<Any?>
        synchronized(tags) {
            if (job.isBlockedJobQueue && tags.contains(job.tag)) {
                Logger2.log(a as Logger2, 0, null, null, TaskHandlerJobLog(this, job, variant + 1), 7)
                return false
            }
            tags.add(job.tag)
        }
        Logger2.log(a as Logger2, 0, null, null, TaskHandlerJobLog(this, job, variant), 7)
        return true
    }

    internal fun execute(job: Job): Boolean {
        if (!addJob(job, 0)) return false
        (c as ExecutorService).execute(JobCompletionRunnable(job, CallbackLambda(1, this), 0))
        return true
    }

    internal fun submit(job: Job): Boolean {
        if (!addJob(job, 3)) return false
        (c as ExecutorService).submit(JobCompletionRunnable(job, CallbackLambda(1, this), 1))
        return true
    }

    fun execute(runnable: Runnable) = (c as ExecutorService).execute(runnable)

    fun submit(runnable: Runnable) {
        (c as ExecutorService).submit(runnable)
    }

    fun executeRunnable(runnable: Runnable) = execute(runnable)

    fun X(runnable: Runnable) = execute(runnable)

    internal fun enqueue(job: Job) = execute(job)

    internal fun postTask(job: Job) = execute(job)

    internal fun q(job: Job) = execute(job)

    internal fun W(job: Job) = execute(job)

    internal fun submitTask(job: Job) = submit(job)
}
