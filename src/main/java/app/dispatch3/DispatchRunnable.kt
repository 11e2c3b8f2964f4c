/*
 * Runs one of several unrelated tasks on a single target object, chosen by the integer kind fixed
 * at construction, so one Runnable class can be handed to executors, handlers and listeners for
 * many jobs. Each kind casts target to the type it expects, so a kind paired with the wrong target
 * throws when run. Kind 0 runs constraint-tracked delegation for a worker and registers a kind 1
 * instance that cancels the constraint job once h runs its listeners. Any kind outside 0 to 16
 * treats target as a no-argument function, and the secondary constructors fix the kind for their
 * callers.
 */
package app.dispatch3

import android.os.HandlerThread
import android.util.Log
import androidx.camera.core.impl.d0_2
import androidx.camera.core.impl.e0_2
import androidx.camera.core.impl.g0_2
import androidx.camera.core.impl.i_2
import androidx.room.`MultiInstanceInvalidationClient$callback$1`
import app.workimpl.ConstraintTrackingWorker
import app.animation.ResultTask
import com.airbnb.lottie.utils.Logger as WarningLogger
import app.bridge2.InvalidationHost
import app.camera.ReopenTask
import app.camera2.CameraInternalState
import app.camera2.CameraStateHolder
import app.camera2.SessionCloser
import app.camera2.SessionOpener
import app.camera2.SyncSession
import app.util.Checks
import app.constraints.Orientation
import app.countdown.PendingCounter
import app.coroutine.internal.CancellableJob
import app.coroutine.internal.LaunchedJob
import app.coroutine.internal.TaskDispatcher
import app.deferred.DeferredTask
import app.executor.InlineExecutor
import futures.ResultMarker
import app.logging.Logger2
import app.logmsg.BlockLogMessage
import app.logmsg.FailureMessages
import app.network.NetworkRequest2
import logging.LogPrinter
import app.adapter.ServiceAdapter
import app.sync.SyncHandler
import text.StringUtils
import app.work.FailureResult
import app.work.RetryResult
import app.workcore.WorkLogger
import app.workimpl.WorkManagerCore
import kotlin.jvm.internal.Lambda
import sdk.core.internal.DeviceIdHandler
import sdk.core.internal.SdkComponentProvider
import sdk.core.internal.DeviceIdLogMessage

// The kind selects which task this runnable performs on its target.
class DispatchRunnable(
    val kind: Int,
    val target: Any?,
) : Runnable {
    /**
     * Each branch works on the calling thread and returns nothing, so outcomes travel only through
     * the targets' own state and callbacks.
     */
    override fun run() {
        when (kind) {
            0 -> {
                val worker = target as ConstraintTrackingWorker
                // Kind 0 does nothing when h already holds a ResultMarker; otherwise every path
                // below sets h to a failure or retry result, or starts the delegate.
                if (worker.h.value !is ResultMarker) {
                    // The delegate class name is read under this key; a null or empty name goes to
                    // the final else branch, which logs an error and fails the work.
                    val className = worker.b.b.b("androidx.work.impl.workers.ConstraintTrackingWorker.ARGUMENT_CLASS_NAME")
                    val logger = WorkLogger.get()
                    if (className != null && className.length != 0) {
                        val workerFactory = worker.b.e
                        val context = worker.a
                        val workerParameters = worker.e
                        // The delegate is stored in i before the null check because the start step
                        // below reads it back from i, not from this local.
                        val delegate = workerFactory.createWorker(context, className, workerParameters)
                        worker.i = delegate
                        if (delegate == null) {
                            logger.debug(ConstraintTrackingLog.TAG, "No worker to delegate to.")
                            worker.h.set(FailureResult())
                        } else {
                            val workManager = WorkManagerCore.getInstance(worker.a)
                            val workSpecStore = workManager.database.workSpecStore()
                            // The spec is looked up by the string form of b.a; with no stored spec
                            // there are no constraints to track, so the work fails.
                            val workSpec = workSpecStore.getWorkSpec(worker.b.a.toString())
                            if (workSpec == null) {
                                worker.h.set(FailureResult())
                            } else {
                                val tracker = SyncHandler(workManager.trackers)
                                val dispatcher = workManager.workTaskExecutor.taskCoroutineDispatcher as TaskDispatcher
                                // The job returned by listen is cancelled by a kind 1 runnable
                                // when h runs its listeners, through InlineExecutor(3).
                                val job = Orientation.listen(tracker, workSpec, dispatcher, worker)
                                worker.h.addListener(DispatchRunnable(1, job), InlineExecutor(3))
                                // Constraints are checked once here. If they are met, the delegate
                                // starts and its future reports back through a kind 0
                                // DelegateFutureRunnable on executor b.c. Otherwise a retry is
                                // requested straight away.
                                if (tracker.areConstraintsMet(workSpec)) {
                                    logger.debug(ConstraintTrackingLog.TAG, "Constraints met for delegate ".plus(className))
                                    try {
                                        val startedDelegate = worker.i!!
                                        val startFuture = startedDelegate.startWork()
                                        startFuture.addListener(DelegateFutureRunnable(0, worker, startFuture), worker.b.c)
                                    } catch (e: Throwable) {
                                        val tag = ConstraintTrackingLog.TAG
                                        val message = StringUtils.concat(
                                            "Delegated worker ", className,
                                            " threw exception in startWork."
                                        )
                                        // The stack trace goes to logcat only when the logger
                                        // level is at most 3, which is Log.DEBUG.
                                        if (logger.loggingLevel <= 3) {
                                            Log.d(tag, message, e)
                                        }
                                        // Flag g is read under lock f. When g is true the
                                        // exception is treated as caused by unmet constraints and
                                        // retried; when it is false the work fails.
                                        synchronized(worker.f) {
                                            if (worker.g) {
                                                logger.debug(tag, "Constraints were unmet, Retrying.")
                                                worker.h.set(RetryResult())
                                            } else {
                                                worker.h.set(FailureResult())
                                            }
                                        }
                                    }
                                } else {
                                    logger.debug(
                                        ConstraintTrackingLog.TAG,
                                        "Constraints not met for delegate " + className + ". Requesting retry."
                                    )
                                    worker.h.set(RetryResult())
                                }
                            }
                        }
                    } else {
                        logger.error(ConstraintTrackingLog.TAG, "No worker to delegate to.")
                        worker.h.set(FailureResult())
                    }
                }
            }

            1 -> {
                // Kind 1 cancels the job with a null cause; kind 0 uses it to stop watching
                // constraints.
                val job: CancellableJob = target as LaunchedJob
                job.cancel(null)
            }

            2 -> {
                (target as ServiceAdapter).process()
            }

            3 -> {
                val handler = target as DeviceIdHandler
                try {
                    // Kind 3 discards the looked-up id, so only the lookup's side effects matter.
                    // Any Throwable is caught and logged through the SDK instance's logger with a
                    // DeviceIdLogMessage, so it never escapes run.
                    SdkComponentProvider.getAnalyticsHandler(handler.sdkInstance, handler.context).localRepository.getCurrentUserId()
                } catch (e: Throwable) {
                    val sdkInstance = handler.sdkInstance
                    val logMessage = DeviceIdLogMessage(handler, 1)
                    Logger2.log(sdkInstance.logger, 1, e, null, logMessage, 4)
                }
            }

            4 -> {
                val counter = target as PendingCounter
                val lock = counter.lock
                // Kind 4 finishes one pending unit per run, and a stopped counter ignores the run.
                // Example: pending 1 becomes 0 and complete() runs. Pending 0 becomes -1, so an
                // IllegalStateException is stored as the failure instead.
                synchronized(lock) {
                    if (!counter.stopped) {
                        counter.pending -= 1L
                        val remaining = counter.pending
                        if (remaining <= 0L) {
                            if (remaining < 0L) {
                                val illegalStateException = IllegalStateException()
                                // Taking the same lock again is allowed because JVM monitors are
                                // re-entrant.
                                synchronized(counter.lock) {
                                    counter.failure = illegalStateException
                                }
                            } else {
                                counter.complete()
                            }
                        }
                    }
                }
            }

            5 -> {
                (target as HandlerThread).quit()
            }

            6 -> {
                (target as DeferredTask).dispatch()
            }

            7 -> {
                val task = target as ResultTask
                // Kind 7 does nothing while result is null. A non-null value goes to the success
                // listeners; otherwise the exception goes to the failure listeners.
                val result = task.result
                if (result != null) {
                    val value = result.value
                    if (value != null) {
                        synchronized(task) {
                            // Listeners are copied first, so a callback that adds or removes
                            // listeners does not disturb the loop; the task lock is held for every
                            // callback.
                            for (listener in ArrayList(task.successListeners)) {
                                listener.onResult(value)
                            }
                        }
                    } else {
                        val exception = result.exception
                        synchronized(task) {
                            val listeners = ArrayList(task.failureListeners)
                            // With no failure listener, the exception is logged as a warning
                            // rather than dropped silently.
                            if (listeners.isEmpty()) {
                                WarningLogger.warning("Lottie encountered an error but no failure listener was added:", exception)
                            } else {
                                for (listener in listeners) {
                                    listener.onResult(exception)
                                }
                            }
                        }
                    }
                }
            }

            8 -> {
                val tables = target as Array<String>
                val callbackFlag = `MultiInstanceInvalidationClient$callback$1`.o
                // The owning callback is never set here, so this path always fails.
                throw NullPointerException()
            }

            9 -> {
                (target as i_2).a()
            }

            10 -> {
                val sessionError = e0_2.SESSION_ERROR_SURFACE_NEEDS_RESET
                (target as d0_2).onError()
            }

            11 -> {
                val reopenTask = target as ReopenTask
                // Kind 11 skips a cancelled reopen. checkState requires the camera to be in
                // REOPENING, and canReopen picks between a normal reopen and a forced one.
                if (!reopenTask.cancelled) {
                    Checks.checkState(null, (reopenTask.owner as CameraStateHolder).camera.state == CameraInternalState.REOPENING)
                    if ((reopenTask.owner as CameraStateHolder).canReopen()) {
                        (reopenTask.owner as CameraStateHolder).camera.reopen(true)
                    } else {
                        (reopenTask.owner as CameraStateHolder).camera.forceReopen(true)
                    }
                }
            }

            12 -> {
                (target as SessionCloser).close()
            }

            13 -> {
                // Kind 13 passes each session to its own notifyClosed, in the set's insertion
                // order.
                for (session in target as LinkedHashSet<SyncSession>) {
                    session.notifyClosed(session)
                }
            }

            14 -> {
                val session = target as SyncSession
                // Kind 14 passes the session to its own notifyReady.
                session.notifyReady(session)
            }

            15 -> {
                SessionOpener.finishClose(target as SessionOpener)
            }

            16 -> {
                (target as NetworkRequest2).execute()
            }

            else -> {
                // This branch covers kind 17 and any kind not listed above, and target must be a
                // Lambda that is also a Function0. The block is logged, then invoked. Any
                // Throwable is logged and swallowed, so the calling thread sees no failure.
                val block = target as Lambda<*>
                try {
                    val moduleRegistry = Logger2.logAdapterSet
                    LogPrinter.print(0, null, null, BlockLogMessage(block as Function0<*>, 1), 7)
                    (block as Function0<*>).invoke()
                } catch (e: Throwable) {
                    val moduleRegistry = Logger2.logAdapterSet
                    LogPrinter.print(1, e, null, FailureMessages.blockFailed, 4)
                }
            }
        }
    }

    /**
     * Builds kind 10 with the error listener as target, so run calls its onError.
     */
    constructor(errorListener: d0_2, sessionConfig: g0_2) : this(10, errorListener)
    /**
     * Builds kind 8 with the table names as target.
     */
    constructor(host: InvalidationHost, tables: Array<String>) : this(8, tables)
    /**
     * Builds kind 17, which run handles in its fallback branch by invoking the function.
     */
    constructor(function: Function0<*>) : this(17, function as Lambda<*>)
}
