/*
 * Wraps many small callback jobs in one Runnable that is chosen by an integer kind: each instance
 * holds the kind plus two untyped slots, value and target, and run() casts them to whatever types
 * the chosen branch expects. The branches cover work scheduling, measurement-service callbacks,
 * task continuations, a serial executor's drain loop, a bounded task-loop for a limited
 * dispatcher, a frame counter for a wire session and a file-picker result parser. Kinds 19 and 23
 * through 28 hand off to private helpers; the rest run inline. Any throwable that leaves a branch
 * is rethrown through rethrowUnchecked without being wrapped. Kinds 3 and 5 overwrite value while
 * they run, so one such instance holds state for the current run.
 */
package app.dispatch2;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Parcelable;
import android.os.RemoteException;
import android.os.storage.StorageManager;
import android.provider.DocumentsContract;
import android.util.Log;
import android.widget.ProgressBar;

import app.apiclient.ConnectionFailure;
import app.apiclient.ErrorResolver;
import app.apiclient.FragmentHost;
import app.apiclient.ResultConsumer;
import app.apiclient.ResultHolder;
import app.apiclient.UpdateReceiver;
import app.compat.BundleHelper;
import app.connection.ConnectionEvent;
import app.connection.DataPath;
import app.connection.DisconnectCallback;
import app.connection.RepoClient;
import app.connection.RepoEvent;
import app.constraints.ConstraintTracking;
import app.core.ExecutionGuard;
import app.coroutine.internal.CampaignIdLogLambda;
import app.coroutine.internal.CoroutineBuilders;
import app.coroutine.internal.ResumableContinuation;
import app.coroutine.internal.TrackingJob;
import app.dispatch.LimitedDispatcher;
import app.executor.SerialExecutor;
import app.executor.WorkerState;
import app.filepicker.FilePickHandler;
import app.filepicker.PickedFile;
import app.foreground.ForegroundTask;
import app.foreground.ForegroundUpdater;
import app.framing.FrameBuffer;
import app.futureaccess.FailureAccess;
import app.futures.Cancelled;
import app.futures.SettableResult;
import app.helpers.FileUtils;
import app.helpers.FutureResults;
import app.helpers.SpecKeys;
import app.listeners.CompletionCallback;
import app.listeners.ListenerWrapper;
import app.loader.LoadTask;
import app.loader.TaskStatus;
import app.measurement.AppRequest;
import app.measurement.DelayedTask;
import app.measurement.MeasurementComponent;
import app.measurement.MeasurementHost;
import app.measurement.MeasurementLog;
import app.measurement.MeasurementRunner;
import app.measurement.MeasurementService;
import app.measurement.ScreenInfo;
import app.measurement.ServiceClient;
import app.measurement.ServiceConnectionHandler;
import app.measurement.TriggerCallback;
import app.measurement.TriggerInfo;
import app.measurement.TriggerManager;
import app.mlkit.MlTaskException;
import app.outcome.Outcome;
import app.playservices.ConnectionStatus;
import app.playservices.ServicesAvailability;
import app.playservices.ServicesUtil;
import app.results.ErrorInfo;
import app.results.SuccessInfo;
import app.runnables.MultiTaskRunnable;
import app.scheduler.TaskScheduler;
import app.scheduling.ConstraintScheduler;
import app.support.JobSpec;
import app.support.ObjectPair;
import app.support.SessionHolder;
import app.support.ToStringBuilder;
import app.tagging.CampaignUtils;
import app.tagging.TaggedValue;
import app.taskapi.CompletionListenerHolder;
import com.google.android.gms.tasks.RuntimeExecutionException;
import app.taskapi.ContinuationTask;
import com.google.android.gms.tasks.TaskCompletionSource;
import app.transport.PersistentLink;
import app.transport.QueuedRequest;
import app.transport.WireSession;
import app.updates.NotificationUpdateTask;
import app.work.WorkProcessor;
import app.work.WorkerRunner;
import app.workcore.ForegroundDetails;
import app.workcore.WorkLogger;
import app.workcore.WorkResult;

import com.google.android.gms.common.api.GoogleApiActivity;
import com.google.android.gms.internal.measurement.a2_2;
import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.newrelic.agent.android.instrumentation.LogInstrumentation;
import com.squareup.picasso.Transformation;

import java.io.File;
import java.lang.reflect.Array;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Objects;
import java.util.UUID;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.atomic.AtomicReference;
import java.util.logging.Level;

import kotlin.Unit;

/**
 * Kinds 0 through 28 each pick a named branch of run(); any other kind falls through to the
 * completion-listener branch, and toString differs only for kinds 0 and 3.
 */
public final class DispatchRunnable implements Runnable {

    /**
     * Set once at construction and read by run() and toString to choose the branch, so it must
     * match the types stored in value and target.
     */
    public final int kind;
    /**
     * Not final because kind 3 keeps the task it is running here and kind 5 stores the next polled
     * task here between iterations.
     */
    public Object value;
    /**
     * The object the branch acts on; for most kinds it is cast to exactly one class, so a wrong
     * pairing fails with ClassCastException when run.
     */
    public final Object target;

    /**
     * Arguments arrive as value then target; the four-argument constructor takes them in the
     * opposite order.
     */
    public DispatchRunnable(int kind, Object value, Object target) {
        this.kind = kind;
        this.value = value;
        this.target = target;
    }

    /**
     * Reads the spec of the runner registered under the key in value while holding the processor
     * lock, then takes the scheduler lock on its own, so the two locks are never held at the same
     * time. Only a spec that exists and has constraints gets tracked.
     */
    private void cacheResource() {
        WorkProcessor processor = ((ConstraintScheduler) target).manager.processor;
        String key = (String) value;
        Object lock;
        lock = processor.lock;
        JobSpec resource;
        synchronized (lock) {
            WorkerRunner entry = processor.getRunner(key);
            if (entry != null) {
                resource = entry.spec;
            } else {
                resource = null;
            }
        }
        // A key with no runner gives a null spec, and a spec without constraints is skipped too;
        // in both cases nothing is added to either map.
        if (resource != null && resource.hasConstraints()) {
            Object cacheLock;
            cacheLock = ((ConstraintScheduler) target).lock;
            // The spec and its tracking job are stored under the same key inside one lock, so
            // another thread holding this lock sees both entries for a key or neither.
            synchronized (cacheLock) {
                ((ConstraintScheduler) target).trackedSpecs.put(SpecKeys.keyOf(resource), resource);
                ConstraintScheduler scheduler = (ConstraintScheduler) target;
                // Starts listening on the scheduler's trackers for this spec, with the scheduler
                // as the callback and its executor's dispatcher as the context; the returned job
                // is kept so it can be found by key later.
                TrackingJob job = ConstraintTracking.listen(scheduler.trackers, resource,
                        (CampaignIdLogLambda) scheduler.executor.dispatcher, scheduler);
                ((ConstraintScheduler) target).jobs.put(SpecKeys.keyOf(resource), job);
            }
        }
    }

    /**
     * The value must be a Boolean; unboxing a null here would throw NullPointerException, which
     * run() passes on.
     */
    private void applyEnabledFlag() {
        ((TriggerManager) target).setEnabled((Boolean) value, true);
    }

    /**
     * Sends the screen held in value to the bound measurement service, tagged with the host
     * package name. With no service bound it logs an error and drops the update; a RemoteException
     * is logged and not rethrown, so the caller never sees a failure.
     */
    private void sendCurrentScreen() {
        ServiceClient client = (ServiceClient) target;
        MeasurementService service = client.service;
        if (service == null) {
            client.getLog().error.log("Failed to send current screen to service");
            return;
        }
        try {
            if (false) {
                throw (RemoteException) null;
            }
            ScreenInfo screen = (ScreenInfo) value;
            if (screen == null) {
                // A null ScreenInfo is still sent, as screen id 0 with null name and class,
                // instead of being skipped.
                service.setCurrentScreen(0L, null, null, ((MeasurementHost) client.host).context.getPackageName());
            } else {
                service.setCurrentScreen(screen.screenId, screen.screenName, screen.screenClass,
                        ((MeasurementHost) client.host).context.getPackageName());
            }
            // Only reached after a successful send, so a failed call does not count as activity on
            // the service.
            client.onServiceActivity();
            return;
        } catch (RemoteException e) {
            client.getLog().error.logValue(e, "Failed to send current screen to the service");
            return;
        }
    }

    private void onServiceConnected() {
        // Holding the handler's monitor makes clearing the connecting flag and installing the
        // service one step with respect to other code that synchronizes on the handler.
        synchronized ((ServiceConnectionHandler) target) {
            ((ServiceConnectionHandler) target).connecting = false;
            // A client that already reports a connection keeps its current service, so a repeated
            // connect callback only clears the connecting flag.
            if (!((ServiceConnectionHandler) target).client.isConnected()) {
                ((ServiceConnectionHandler) target).client.getLog().verbose.log("Connected to service");
                ServiceClient client = ((ServiceConnectionHandler) target).client;
                MeasurementService service = (MeasurementService) value;
                client.checkOnWorkerThread();
                client.service = service;
                client.onServiceActivity();
                // Queued actions are flushed only after the service field is set, so they go to
                // the service that just connected.
                client.sendQueuedActions();
            }
        }
    }

    private void onServiceDisconnected() {
        ServiceClient client = ((ServiceConnectionHandler) target).client;
        client.checkOnWorkerThread();
        // A disconnect when no service is set does nothing, so repeated disconnect callbacks
        // trigger at most one reconnect.
        if (client.service != null) {
            client.service = null;
            client.getLog().verbose.logValue((ComponentName) value, "Disconnected from device MeasurementService");
            client.checkOnWorkerThread();
            client.reconnect();
        }
    }

    private void queueRunnable() {
        MeasurementRunner runner = (MeasurementRunner) value;
        runner.ensureInitialized();
        runner.getScheduler().checkOnWorkerThread();
        // The roles are swapped compared with most kinds: value holds the runner and target holds
        // the runnable to queue. The pending list is created lazily on first use.
        if (runner.pendingTasks == null) {
            runner.pendingTasks = new ArrayList<>();
        }
        runner.pendingTasks.add((Runnable) target);
        runner.runPendingTasks();
    }

    private void handleTaskResult() {
        Task task = (Task) value;
        boolean done = task.isCanceled();
        ContinuationTask continuationTask = (ContinuationTask) target;
        // A cancelled source task cancels the result task at once and the continuation is never
        // called.
        if (done) {
            continuationTask.resultTask.cancel();
            return;
        }
        Object result;
        try {
            // The continuation receives the finished source task; what it returns becomes the
            // result of the result task, and what it throws becomes its failure.
            result = continuationTask.continuation.then(task);
        } catch (RuntimeExecutionException e) {
            // A RuntimeExecutionException is unwrapped when its cause is an Exception. Otherwise the
            // wrapper itself is reported.
            if (e.getCause() instanceof Exception) {
                continuationTask.resultTask.setException((Exception) e.getCause());
                return;
            }
            continuationTask.resultTask.setException(e);
            return;
        } catch (Exception e) {
            continuationTask.resultTask.setException(e);
            return;
        }
        continuationTask.resultTask.setResult(result);
    }

    /**
     * Worker loop of a SerialExecutor. The first pass claims the executor by setting its state to
     * RUNNING; if another worker already holds RUNNING this one returns without running anything.
     * Tasks are then taken one at a time under the queue lock and run outside it, so submitters
     * are not blocked while a task runs. A RuntimeException from a task is logged and the loop
     * goes on; an Error leaves the loop and is handled in run().
     */
    public void drainQueue() {
        boolean shouldYield = false;
        boolean running = false;
        try {
            while (true) {
                // Every check of state and every poll happens under the queue's monitor, which
                // lets the shift to IDLE on an empty queue and a submitter's enqueue be ordered
                // against each other.
                synchronized (((SerialExecutor) target).queue) {
                    // The claim happens once per call: running stays true afterward, so later
                    // passes only poll.
                    if (!running) {
                        SerialExecutor executor = (SerialExecutor) target;
                        WorkerState current = executor.state;
                        WorkerState runningState = WorkerState.RUNNING;
                        if (current == runningState) {
                            return;
                        }
                        // runCount goes up once for each successful claim, not once per task.
                        executor.runCount++;
                        executor.state = runningState;
                        running = true;
                    }
                    // Keeping the current task in value is what lets toString report the running
                    // task rather than the executor state.
                    value = (Runnable) ((SerialExecutor) target).queue.poll();
                    // An empty queue ends the loop and sets IDLE before the lock is released, so
                    // the next submitter can see the worker has stopped and start another.
                    if (value == null) {
                        ((SerialExecutor) target).state = WorkerState.IDLE;
                        return;
                    }
                }
                // The task runs outside the synchronized block, after it has been removed from the queue.
                shouldYield |= Thread.interrupted();
                // Thread.interrupted() on the previous line clears the flag before each task, so a
                // task does not see an interrupt raised earlier. Any interrupt seen is remembered
                // in shouldYield and put back in the finally block.
                try {
                    ((Runnable) value).run();
                } catch (RuntimeException e) {
                    // Only RuntimeException is caught here, so a failing task does not stop the
                    // tasks queued after it.
                    SerialExecutor.LOGGER.log(Level.SEVERE, "Exception while executing runnable " + ((Runnable) value), (Throwable) e);
                } finally {
                    // Cleared after every task, whether it succeeded or failed, so value never
                    // points at a finished task.
                    value = null;
                }
            }
        } finally {
            // Example: an interrupt arrives before the second of three tasks; the flag is cleared,
            // all three tasks run, and the thread is interrupted again on the way out.
            if (shouldYield) {
                Thread.currentThread().interrupt();
            }
        }
    }

    @Override
    public final void run() {
        // The outer catch covers every branch, so checked exceptions from reflection, futures or
        // callables leave run() unwrapped, even though Runnable.run declares none.
        try {
            switch (this.kind) {
                case 0: {
                    // Runs when a trigger-registration future completes: a failure goes to the
                    // callback, and a success marks the trigger consumed and starts registering
                    // the next one.
                    ListenableResult future = (ListenableResult) value;
                    boolean hasFailureAccess = future instanceof FailureAccess;
                    TriggerCallback callback = (TriggerCallback) target;
                    if (hasFailureAccess) {
                        BaseResultFuture base = (BaseResultFuture) (FailureAccess) future;
                        if (base instanceof TrustedResult) {
                            Object obj = base.value;
                            if (obj instanceof ResultFailure) {
                                ((ResultFailure) obj).getClass();
                            }
                        }
                    }
                    try {
                        // The future is expected to be done already. An ExecutionException is
                        // unwrapped so the callback gets the real cause, while any other
                        // throwable, such as a cancellation, is passed on as is.
                        FutureResults.getDone(future);
                    } catch (ExecutionException e) {
                        callback.onFailure(e.getCause());
                        return;
                    } catch (Throwable th) {
                        callback.onFailure(th);
                        return;
                    }
                    // Success path: the manager is checked to be on its worker thread before its
                    // registering flag and retry state are changed.
                    TriggerManager manager = (TriggerManager) callback.owner;
                    manager.checkOnWorkerThread();
                    callback.consumeTrigger();
                    manager.registering = false;
                    // A success resets the retry state to 1.
                    manager.retryState = 1;
                    MeasurementLog log = manager.getLog();
                    String uri = ((TriggerInfo) callback.trigger).uri;
                    log.info.logValue(uri, "Successfully registered trigger URI");
                    // Registering the next trigger only after this one succeeds keeps trigger
                    // registrations strictly one after another.
                    manager.registerNextTrigger();
                    return;
                }
                case 1: {
                    ResultHolder holder = (ResultHolder) value;
                    ResultConsumer consumer = (ResultConsumer) target;
                    Outcome outcome = (Outcome) holder.value;
                    // A holder whose value is null is ignored, so the consumer only ever receives
                    // a non-null Outcome.
                    if (outcome != null) {
                        consumer.accept(outcome);
                    }
                    return;
                }
                case 2:
                    // Nothing happens unless the resolver has been started; a failure delivered
                    // before that is dropped.
                    if (((ErrorResolver) target).started) {
                        ConnectionStatus status = ((ConnectionFailure) value).status;
                        boolean hasResolution;
                        // A resolution counts only if the error code is non-zero and a
                        // PendingIntent is present; either one missing falls through to the dialog
                        // checks below.
                        if (status.errorCode == 0 || status.resolution == null) {
                            hasResolution = false;
                        } else {
                            hasResolution = true;
                        }
                        if (hasResolution) {
                            ErrorResolver resolver = (ErrorResolver) target;
                            Object host = resolver.host;
                            Activity activity = resolver.getActivity();
                            PendingIntent resolution = status.resolution;
                            CampaignUtils.checkNotNull(resolution);
                            int clientId = ((ConnectionFailure) value).clientId;
                            // The pending intent is wrapped in the GoogleApiActivity together with
                            // the failing client id, and started for a result with request code 1
                            // from the fragment host.
                            Intent intent = new Intent(activity, GoogleApiActivity.class);
                            intent.putExtra("pending_intent", resolution);
                            intent.putExtra("failing_client_id", clientId);
                            intent.putExtra("notify_manager", false);
                            ((FragmentHost) host).startActivityForResult(intent, 1);
                            return;
                        }
                        ErrorResolver resolver = (ErrorResolver) target;
                        Activity activity = resolver.getActivity();
                        int errorCode = status.errorCode;
                        // A resolution intent available for this code means a standard error
                        // dialog can be shown, with the resolver as its listener.
                        if (resolver.availability.getResolutionIntent(activity, errorCode, null) != null) {
                            ErrorResolver dialogResolver = (ErrorResolver) target;
                            Activity dialogActivity = dialogResolver.getActivity();
                            Object host = dialogResolver.host;
                            int dialogCode = status.errorCode;
                            ErrorResolver listener = (ErrorResolver) target;
                            dialogResolver.availability.showErrorDialog(dialogActivity, (FragmentHost) host, dialogCode, listener);
                            return;
                        } else if (status.errorCode == 18) {
                            // Error code 18 gets its own path: an indeterminate progress dialog
                            // tagged as an updating dialog, plus a receiver for package-added
                            // broadcasts on the package scheme.
                            ErrorResolver updateResolver = (ErrorResolver) target;
                            ServicesAvailability availability = updateResolver.availability;
                            Activity updateActivity = updateResolver.getActivity();
                            availability.getClass();
                            ProgressBar progressBar = new ProgressBar(updateActivity, null, 16842874);
                            progressBar.setIndeterminate(true);
                            progressBar.setVisibility(0);
                            // The builder sets an empty positive-button label with no listener.
                            AlertDialog.Builder builder = new AlertDialog.Builder(updateActivity);
                            builder.setView(progressBar);
                            builder.setMessage(TaggedValue.getMessage(updateActivity, 18));
                            builder.setPositiveButton("", null);
                            AlertDialog create = builder.create();
                            ServicesAvailability.showDialog(updateActivity, create, "GooglePlayServicesUpdatingDialog", updateResolver);
                            ErrorResolver receiverResolver = (ErrorResolver) target;
                            Context applicationContext = receiverResolver.getActivity().getApplicationContext();
                            io.sentry.internal.debugmeta.c_2 callback = new io.sentry.internal.debugmeta.c_2(this, create);
                            receiverResolver.availability.getClass();
                            IntentFilter intentFilter = new IntentFilter("android.intent.action.PACKAGE_ADDED");
                            intentFilter.addDataScheme("package");
                            UpdateReceiver receiver = new UpdateReceiver(callback);
                            // On API 33 and later the registerReceiver overload with flags is
                            // used; older versions use the two-argument form.
                            int sdkInt = Build.VERSION.SDK_INT;
                            if (sdkInt >= 33) {
                                applicationContext.registerReceiver(receiver, intentFilter, sdkInt >= 33 ? 2 : 0);
                            } else {
                                applicationContext.registerReceiver(receiver, intentFilter);
                            }
                            // The receiver keeps the context it was registered on so that the
                            // teardown code can unregister it from that same context.
                            receiver.context = applicationContext;
                            // If no update is in progress by the time the receiver is registered,
                            // everything is torn down at once: the failure is cleared, message 3
                            // goes to the manager's handler, and the dialog is dismissed.
                            // Otherwise the dialog and receiver stay in place.
                            if (!ServicesUtil.isUpdating(applicationContext)) {
                                ErrorResolver failedResolver = (ErrorResolver) target;
                                failedResolver.currentFailure.set(null);
                                Handler handler = failedResolver.manager.handler;
                                handler.sendMessage(handler.obtainMessage(3));
                                if (create.isShowing()) {
                                    create.dismiss();
                                }
                                // The context is read and cleared under the receiver's monitor, so
                                // a second pass through this block finds null and skips the
                                // unregister call.
                                synchronized (receiver) {
                                    Context registeredContext = (Context) receiver.context;
                                    if (registeredContext != null) {
                                        registeredContext.unregisterReceiver(receiver);
                                    }
                                    receiver.context = null;
                                }
                                return;
                            }
                            return;
                        } else {
                            // With no way to resolve the error, the current failure is cleared and
                            // the status and client id are handed to the manager to handle.
                            ErrorResolver failedResolver = (ErrorResolver) target;
                            int clientId = ((ConnectionFailure) value).clientId;
                            failedResolver.currentFailure.set(null);
                            failedResolver.manager.handleFailure(status, clientId);
                            return;
                        }
                    }
                    return;
                case 3:
                    // Kind 3 is the SerialExecutor worker built by the single-argument
                    // constructor.
                    try {
                        drainQueue();
                        return;
                    } catch (Error e) {
                        // An Error leaves drainQueue with the state still RUNNING; setting it back
                        // to IDLE keeps later submissions from seeing a worker that no longer
                        // exists. The Error is then rethrown.
                        synchronized (((SerialExecutor) target).queue) {
                            ((SerialExecutor) target).state = WorkerState.IDLE;
                        }
                        throw e;
                    }
                // Resumes the continuation in target on the current thread, passing value as the
                // dispatcher and Unit as the result.
                case 4:
                    ((ResumableContinuation) target).resumeUndispatched((CampaignIdLogLambda) value, Unit.INSTANCE);
                    return;
                case 5: {
                    // Runs tasks from a limited dispatcher in a loop. A task's throwable goes to
                    // the coroutine exception handler with an empty context, so one failing task
                    // does not end the loop.
                    int count = 0;
                    LimitedDispatcher dispatcher;
                    do {
                        try {
                            ((Runnable) value).run();
                        } catch (Throwable th) {
                            CoroutineBuilders.handleCoroutineException(th, kotlin.coroutines.EmptyCoroutineContext.INSTANCE);
                        }
                        dispatcher = (LimitedDispatcher) target;
                        // The loop ends as soon as the dispatcher has no task left, with no
                        // re-dispatch.
                        Runnable runnable = dispatcher.pollTask();
                        if (runnable == null) {
                            return;
                        }
                        // The polled task is kept in value so that it runs first on the next pass,
                        // or after the re-dispatch below.
                        this.value = runnable;
                    } while (++count < 16);
                    // After 16 tasks in a row, hand this worker back to the scheduler.
                    TaskScheduler scheduler = dispatcher.scheduler;
                    // Example: count reaches 16 after the sixteenth task runs and a seventeenth
                    // has been polled into value; the loop exits, and this same runnable is
                    // dispatched again with that task waiting in value.
                    scheduler.getClass();
                    // Handing the runnable back to the scheduler, rather than looping on, lets
                    // other work get a turn between batches of 16.
                    scheduler.dispatch(dispatcher, this);
                    return;
                }
                case 6: {
                    Callable callable = (Callable) value;
                    TaskCompletionSource sink = (TaskCompletionSource) target;
                    Object call;
                    // The callable's result completes the task source. An MlTaskException passes
                    // through unchanged, while any other Exception is wrapped in one with code 13;
                    // Errors skip both catches and reach the outer rethrow.
                    try {
                        call = callable.call();
                    } catch (MlTaskException e) {
                        sink.setException(e);
                        return;
                    } catch (Exception e) {
                        sink.setException(new MlTaskException(13, e, "Internal error has occurred when executing ML Kit tasks"));
                        return;
                    }
                    sink.setResult(call);
                    return;
                }
                case 7: {
                    ExecutionGuard guard = (ExecutionGuard) value;
                    // Records the current thread as the runner and fails the state check if
                    // another thread was already recorded, so the guarded runnable is never run by
                    // two threads at once.
                    CampaignUtils.checkState(((AtomicReference) guard.runningThread).getAndSet(Thread.currentThread()) == null);
                    Runnable runnable = (Runnable) target;
                    try {
                        runnable.run();
                    } catch (Throwable th) {
                        // On failure the guard is still cleared and released before the original
                        // throwable is rethrown; if that cleanup also throws, its throwable is
                        // attached to the original as a suppressed exception.
                        try {
                            ((AtomicReference) guard.runningThread).set(null);
                            guard.release();
                        } catch (Throwable suppressed) {
                            try {
                                Object[] args = {suppressed};
                                Class[] types = {Throwable.class};
                                // addSuppressed is looked up by reflection, and any failure of
                                // that lookup or call is ignored so the original throwable is
                                // still the one thrown.
                                Throwable.class.getDeclaredMethod("addSuppressed", types).invoke(th, args);
                            } catch (Exception ignored) {
                            }
                        }
                        throw th;
                    }
                    ((AtomicReference) guard.runningThread).set(null);
                    // Success path: the recorded thread is cleared before release, in the same
                    // order as on the failure path.
                    guard.release();
                    return;
                }
                case 8: {
                    LoadTask loadTask = (LoadTask) target;
                    Object data = value;
                    // A load task that was cancelled reports its data through the cancel callback
                    // instead of the completion callback.
                    if (loadTask.cancelled.get()) {
                        loadTask.loader.dispatchOnCancelled(loadTask, data);
                    } else {
                        loadTask.loader.dispatchOnLoadComplete(loadTask, data);
                    }
                    // The task is marked FINISHED on both paths, after its callback has run.
                    loadTask.status = TaskStatus.FINISHED;
                    return;
                }
                case 9: {
                    ObjectPair pair = (ObjectPair) target;
                    RepoClient repo = (RepoClient) pair.first;
                    DataPath path = (DataPath) pair.second;
                    CompletionCallback listener = (CompletionCallback) ((ListenerWrapper) value).listener;
                    // Sends an "oc" request for the path, given as a list, with a callback that
                    // holds the repo, the path and the caller's listener. When the link is down
                    // the same request is queued as a pending request instead of being dropped.
                    PersistentLink link = repo.link;
                    ArrayList list = path.toList();
                    DisconnectCallback callback = new DisconnectCallback(repo, path, listener);
                    // Either way checkIdle runs afterward, so the link can update its idle state
                    // with this request in view.
                    if (link.isConnected()) {
                        link.sendRequest("oc", list, null, callback);
                    } else {
                        link.pendingRequests.add(new QueuedRequest("oc", list, null, callback));
                    }
                    link.checkIdle();
                    return;
                }
                // Forwards the event in value to the repo held by the guard in target.
                case 10:
                    ((RepoClient) ((ExecutionGuard) target).repo).handleEvent((RepoEvent) value);
                    return;
                case 11: {
                    String str = (String) value;
                    WorkerRunner runner = (WorkerRunner) target;
                    try {
                        Exception failure;
                        try {
                            if (false) {
                                throw (ExecutionException) null;
                            }
                            // Blocks until the worker's result future is done. A null result is
                            // logged as a failure and not stored, so runner.result keeps its
                            // previous value.
                            WorkResult result = (WorkResult) runner.resultFuture.get();
                            // Returning here, or from any other branch below, still runs
                            // onWorkFinished in the finally block.
                            if (result == null) {
                                WorkLogger.get().warning(WorkerRunner.TAG, runner.spec.workerClassName + " returned a null result. Treating it as a failure.");
                                return;
                            }
                            WorkLogger.get().debug(WorkerRunner.TAG, runner.spec.workerClassName + " returned a " + result + ".");
                            runner.result = result;
                            return;
                        } catch (CancellationException e) {
                            WorkLogger logger = WorkLogger.get();
                            String tag = WorkerRunner.TAG;
                            String message = str + " was cancelled";
                            // A cancellation is logged at info level and only when the logger's
                            // minimum level is at or below 4, which is Log.INFO; it is not logged
                            // as an error.
                            if (logger.minLevel <= 4) {
                                Log.i(tag, message, e);
                            }
                            return;
                        } catch (InterruptedException e) {
                            failure = e;
                        } catch (ExecutionException e) {
                            failure = e;
                        }
                        // Only interrupts and execution failures reach this line; success, null
                        // results and cancellations have already returned.
                        WorkLogger.get().error(WorkerRunner.TAG, str + " failed because it threw an exception/error", failure);
                    } finally {
                        // Runs on every path, so the runner is always told the work has ended,
                        // whatever the outcome.
                        runner.onWorkFinished();
                    }
                    return;
                }
                case 12:
                    ((androidx.core.app.d_2) value).a = target;
                    return;
                case 13:
                    try {
                        // Calls one of two reflective methods with value as the receiver and
                        // target as the token: the three-argument form with a reason string when
                        // the first method is present, otherwise the two-argument form.
                        Method d = androidx.core.app.e_2.d;
                        Object token = target;
                        Object receiver = value;
                        if (d != null) {
                            d.invoke(receiver, token, Boolean.FALSE, "AppCompat recreation");
                            return;
                        } else {
                            androidx.core.app.e_2.e.invoke(receiver, token, Boolean.FALSE);
                            return;
                        }
                    } catch (RuntimeException e) {
                        // Only a plain RuntimeException, not a subclass, whose message starts with
                        // "Unable to stop" is rethrown; every other RuntimeException is swallowed
                        // without logging.
                        if (e.getClass() != RuntimeException.class || e.getMessage() == null || !e.getMessage().startsWith("Unable to stop")) {
                            return;
                        }
                        throw e;
                    } catch (Throwable th) {
                        // Any other throwable, including reflection failures, is logged under the
                        // ActivityRecreator tag and not rethrown.
                        Log.e("ActivityRecreator", "Exception while invoking performStopActivity", th);
                        return;
                    }
                case 14: {
                    WireSession session = (WireSession) ((SessionHolder) target).session;
                    // Messages for a closed session are dropped, and the timeout is not reset for
                    // them.
                    if (!session.closed) {
                        // Every message on an open session resets the timeout, whether it turns
                        // out to be a count or a frame.
                        session.resetTimeout();
                        FrameBuffer buffer = session.frameBuffer;
                        String frame = (String) value;
                        // While a frame buffer exists, messages are appended to it as frames and
                        // are never read as counts.
                        if (buffer != null) {
                            session.appendFrame(frame);
                        } else {
                            // A short numeric message announces how many frames follow.
                            frameCount: {
                                // Only messages of up to 6 characters are tried as counts.
                                // Example: "3" expects 3 frames and appends nothing; "0" or "-5"
                                // parse, expect nothing and are dropped; "hello" expects 1 frame
                                // and is appended as that frame.
                                if (frame.length() <= 6) {
                                    try {
                                        int parseInt = Integer.parseInt(frame);
                                        if (parseInt > 0) {
                                            session.expectFrames(parseInt);
                                        }
                                        // A message that parses is used up as a count even when it
                                        // is zero or negative, so it is never appended as a frame.
                                        frame = null;
                                        break frameCount;
                                    } catch (NumberFormatException ignored) {
                                    }
                                }
                                // A non-numeric or longer message is treated as a one-frame
                                // message and appended below.
                                session.expectFrames(1);
                            }
                            if (frame != null) {
                                session.appendFrame(frame);
                            }
                        }
                    }
                    return;
                }
                case 15: {
                    FilePickHandler handler = (FilePickHandler) target;
                    Intent resultIntent = (Intent) value;
                    // A null result intent ends with the unknown_activity error, the same one used
                    // when the intent has no clip data, data or extras.
                    if (resultIntent != null) {
                        ArrayList arrayList = new ArrayList<>();
                        // Clip data takes priority over a single data URI. Every item is opened,
                        // items that fail to open are skipped, and success is reported even if the
                        // list ends up empty.
                        if (resultIntent.getClipData() != null) {
                            int itemCount = resultIntent.getClipData().getItemCount();
                            for (int index = 0; index < itemCount; index++) {
                                Uri uri = resultIntent.getClipData().getItemAt(index).getUri();
                                boolean equals = Objects.equals(handler.fileType, "image/*");
                                androidx.fragment.app.N_2 activity = handler.activity;
                                if (equals && handler.compressImages) {
                                    int quality = handler.compressQuality;
                                    if (quality > 0) {
                                        uri = FileUtils.compressImage(uri, quality, activity.getApplicationContext());
                                    }
                                }
                                // File #index in the log is the clip position, so skipped items
                                // leave gaps in the numbering.
                                PickedFile file = FileUtils.openFile(activity, uri, handler.loadData);
                                if (file != null) {
                                    arrayList.add(file);
                                    LogInstrumentation.d("FilePickerDelegate", "[MultiFilePick] File #" + index + " - URI: " + uri.getPath());
                                }
                            }
                            handler.finishWithSuccess(arrayList);
                        } else if (resultIntent.getData() != null) {
                            Uri data = resultIntent.getData();
                            boolean equals = Objects.equals(handler.fileType, "image/*");
                            androidx.fragment.app.N_2 activity = handler.activity;
                            if (equals && handler.compressImages) {
                                int quality = handler.compressQuality;
                                if (quality > 0) {
                                    data = FileUtils.compressImage(data, quality, activity.getApplicationContext());
                                }
                            }
                            // Directory picks turn the tree URI into a filesystem path string
                            // instead of opening a file.
                            if (handler.fileType.equals("dir")) {
                                int sdkInt = Build.VERSION.SDK_INT;
                                // The document URI is built from the tree's own document id, so it
                                // points at the picked directory itself.
                                Uri uri = DocumentsContract.buildDocumentUriUsingTree(data, DocumentsContract.getTreeDocumentId(data));
                                LogInstrumentation.d("FilePickerDelegate", "[SingleFilePick] File URI:" + uri.toString());
                                String path;
                                // Before API 30, directories from the downloads provider are
                                // mapped by document id: "downloads" keeps the public Downloads
                                // path, ids starting msd: or msf: append the file name, ids
                                // starting raw: use the text after the colon, and any other id
                                // gives null and so the error below.
                                if (sdkInt < 30 && "com.android.providers.downloads.documents".equals(uri.getAuthority())) {
                                    String documentId = DocumentsContract.getDocumentId(uri);
                                    path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getPath();
                                    // The path already holds the Downloads directory, so the
                                    // "downloads" id needs no further change.
                                    if (!documentId.equals("downloads")) {
                                        if (documentId.matches("^ms[df]\\:.*")) {
                                            path = path + "/" + FileUtils.getFileName(uri, activity);
                                        } else if (documentId.startsWith("raw:")) {
                                            // Only the part between the first and second colon is
                                            // kept, because split breaks at every colon.
                                            path = documentId.split(":")[1];
                                        } else {
                                            path = null;
                                        }
                                    }
                                } else {
                                    // The volume id is the part of the tree document id before the
                                    // colon, for example "primary" from "primary:Music".
                                    String[] split = DocumentsContract.getTreeDocumentId(uri).split(":");
                                    String volumeId;
                                    if (split.length > 0) {
                                        volumeId = split[0];
                                    } else {
                                        volumeId = null;
                                    }
                                    // Looks up the mount path of the storage volume the tree belongs to.
                                    volumeLookup: {
                                        try {
                                            // Walks the storage volumes by reflection: the primary
                                            // volume matches the id "primary", and any other
                                            // volume matches when its UUID equals the volume id.
                                            // The first match supplies the path.
                                            StorageManager storageManager = (StorageManager) activity.getSystemService("storage");
                                            Class volumeClass = Class.forName("android.os.storage.StorageVolume");
                                            Method getVolumeList = storageManager.getClass().getMethod("getVolumeList");
                                            Method getUuid = volumeClass.getMethod("getUuid");
                                            Method isPrimary = volumeClass.getMethod("isPrimary");
                                            Object volumes = getVolumeList.invoke(storageManager);
                                            if (volumes != null) {
                                                int length = Array.getLength(volumes);
                                                for (int volumeIndex = 0; volumeIndex < length; volumeIndex++) {
                                                    Object volume = Array.get(volumes, volumeIndex);
                                                    String uuid = (String) getUuid.invoke(volume);
                                                    // The primary check comes before the UUID check for
                                                    // each volume, so the id "primary" maps to the
                                                    // primary volume whatever that volume's UUID is.
                                                    if (Boolean.TRUE.equals(isPrimary.invoke(volume)) && "primary".equals(volumeId)) {
                                                        path = FileUtils.getVolumePath(volumeClass, volume);
                                                        break volumeLookup;
                                                    }
                                                    if (uuid != null && uuid.equals(volumeId)) {
                                                        path = FileUtils.getVolumePath(volumeClass, volume);
                                                        break volumeLookup;
                                                    }
                                                }
                                            }
                                        } catch (Exception ignored) {
                                        }
                                        // Reached after any reflection failure or when no volume
                                        // matches; a match jumps past this line with its path.
                                        path = null;
                                    }
                                    // This branch never leaves path null: an unknown volume falls
                                    // back to the root separator, so only the downloads branch can
                                    // produce the error below.
                                    if (path == null) {
                                        path = File.separator;
                                    } else {
                                        String separator = File.separator;
                                        if (path.endsWith(separator)) {
                                            path = com.freshchat.consumer.sdk.beans.a_2.f(1, 0, path);
                                        }
                                        // The part after the colon is the path inside the volume.
                                        // Example: volume path P and tree id "primary:Music" give
                                        // P + "/" + "Music".
                                        String[] parts = DocumentsContract.getTreeDocumentId(uri).split(":");
                                        String relative;
                                        if (parts.length < 2 || (relative = parts[1]) == null) {
                                            relative = separator;
                                        }
                                        if (relative.endsWith(separator)) {
                                            relative = com.freshchat.consumer.sdk.beans.a_2.f(1, 0, relative);
                                        }
                                        // Appended with exactly one separator between: directly
                                        // when the relative part already starts with one, with a
                                        // separator added otherwise.
                                        if (relative.length() > 0) {
                                            if (relative.startsWith(separator)) {
                                                path = path + relative;
                                            } else {
                                                path = path + separator + relative;
                                            }
                                        }
                                    }
                                }
                                // A null path can only come from the downloads mapping above and
                                // is reported as unknown_path.
                                if (path != null) {
                                    handler.finishWithSuccess(path);
                                } else {
                                    handler.finishWithError("unknown_path", "Failed to retrieve directory path.");
                                }
                            } else {
                                // Single non-directory pick: one file is opened, and a failure to
                                // open it is reported as unknown_path rather than as an empty
                                // success.
                                PickedFile file = FileUtils.openFile(activity, data, handler.loadData);
                                if (file != null) {
                                    arrayList.add(file);
                                }
                                // The list can only be empty here when openFile returned null,
                                // since nothing else adds to it on this path.
                                if (arrayList.isEmpty()) {
                                    handler.finishWithError("unknown_path", "Failed to retrieve path.");
                                } else {
                                    LogInstrumentation.d("FilePickerDelegate", "File path:" + arrayList.toString());
                                    handler.finishWithSuccess(arrayList);
                                }
                            }
                        } else if (resultIntent.getExtras() != null) {
                            Bundle extras = resultIntent.getExtras();
                            // Extras without data or clip data are accepted only when they carry a
                            // selectedItems list; otherwise the result fails with unknown_path.
                            if (extras.keySet().contains("selectedItems")) {
                                ArrayList selectedItems;
                                // From API 33 the list is read through the compat helper; older
                                // versions use the untyped getParcelableArrayList.
                                if (Build.VERSION.SDK_INT >= 33) {
                                    selectedItems = BundleHelper.getSelectedItems(extras);
                                } else {
                                    selectedItems = extras.getParcelableArrayList("selectedItems");
                                }
                                if (selectedItems != null) {
                                    int index = 0;
                                    for (Parcelable parcelable : (ArrayList<Parcelable>) selectedItems) {
                                        // Entries that are not URIs are skipped, but index still
                                        // goes up for them, so logged numbers match positions in
                                        // the original list.
                                        if (parcelable instanceof Uri) {
                                            Uri uri = (Uri) parcelable;
                                            boolean loadData = handler.loadData;
                                            PickedFile file = FileUtils.openFile(handler.activity, uri, loadData);
                                            if (file != null) {
                                                arrayList.add(file);
                                                LogInstrumentation.d("FilePickerDelegate", "[MultiFilePick] File #" + index + " - URI: " + uri.getPath());
                                            }
                                        }
                                        // Counts every entry, including skipped ones and ones that
                                        // fail to open.
                                        index++;
                                    }
                                }
                                // Success is reported even when the list is null or no entry could
                                // be opened, in which case the caller gets an empty list.
                                handler.finishWithSuccess(arrayList);
                            } else {
                                handler.finishWithError("unknown_path", "Failed to retrieve path from bundle.");
                            }
                        } else {
                            handler.finishWithError("unknown_activity", "Unknown activity error, please fill an issue.");
                        }
                    } else {
                        handler.finishWithError("unknown_activity", "Unknown activity error, please fill an issue.");
                    }
                    return;
                }
                case 16:
                    // Always throws: the exception in target is wrapped with the key of the
                    // transformation that raised it, and the outer catch passes it on unchanged.
                    throw new RuntimeException("Transformation " + ((Transformation) value).key() + " crashed with exception.", (RuntimeException) target);
                // Kinds 17 and 18 complete the same connection handler, 17 with the error in
                // target and no result, 18 with the success in target and no error.
                case 17:
                    ((ConnectionEvent) value).handler.complete(null, true, (ErrorInfo) target);
                    return;
                // Success completion: the boolean is false and the error argument is null.
                case 18:
                    ((ConnectionEvent) value).handler.complete((SuccessInfo) target, false, null);
                    return;
                case 19:
                    cacheResource();
                    return;
                case 20:
                    // If the foreground future has already been cancelled, the notification is not
                    // updated at all.
                    if (((ForegroundTask) target).future.value instanceof Cancelled) {
                        return;
                    }
                    try {
                        // The details future in value is expected to be done; any failure reading
                        // it lands in the catch below and fails the foreground future.
                        ForegroundDetails details = (ForegroundDetails) ((SettableResult) value).get();
                        if (details != null) {
                            WorkLogger.get().debug(ForegroundTask.TAG, "Updating notification for " + ((ForegroundTask) target).spec.workerClassName);
                            ForegroundTask task = (ForegroundTask) target;
                            SettableResult future = task.future;
                            ForegroundUpdater updater = task.updater;
                            Context context = task.context;
                            UUID uuid = task.worker.parameters.id;
                            updater.getClass();
                            // A new future tracks the notification update, which runs on the
                            // updater's executor with the worker's id, the details and the
                            // context.
                            SettableResult updateFuture = new SettableResult();
                            updater.taskExecutor.execute(new NotificationUpdateTask(updater, updateFuture, uuid, details, context, 1));
                            // Chaining the foreground future to the update future makes it
                            // complete only when the notification update itself completes.
                            future.setFuture(updateFuture);
                            return;
                        }
                        // A null ForegroundInfo is turned into an IllegalStateException, which the
                        // catch below stores as the future's failure, so it is never thrown to the
                        // caller.
                        throw new IllegalStateException("Worker was marked important (" + ((ForegroundTask) target).spec.workerClassName + ") but did not provide ForegroundInfo");
                    } catch (Throwable th) {
                        ((ForegroundTask) target).future.setException(th);
                        return;
                    }
                case 21: {
                    MeasurementComponent component = (MeasurementComponent) value;
                    component.checkInitialized();
                    // When this check passes, the same runnable is posted to the component's
                    // scheduler and nothing else happens on this run.
                    if (io.sentry.hints.i_2.m()) {
                        component.getScheduler().post(this);
                        return;
                    }
                    DelayedTask task = (DelayedTask) target;
                    // A non-zero scheduledTime marks the task as pending. Clearing it before
                    // firing means a second run finds 0 and does not fire again; for example 500
                    // becomes 0 and fires once.
                    boolean scheduled = task.scheduledTime != 0L;
                    // Cleared even when already 0, so this step is harmless on a task that is not
                    // scheduled.
                    task.scheduledTime = 0L;
                    if (scheduled) {
                        task.fire();
                    }
                    return;
                }
                case 22: {
                    ServiceClient client = com.freshchat.consumer.sdk.beans.a_2.o(((AppMeasurementDynamiteService) target).o);
                    // Builds an app request and runs a kind-14 MultiTaskRunnable on the service
                    // with the client, the request and the object in value.
                    AppRequest request = client.buildAppRequest(false);
                    client.runOnService(new MultiTaskRunnable(client, request, (com.google.android.gms.internal.measurement.S_2) value, 14));
                    return;
                }
                case 23:
                    applyEnabledFlag();
                    return;
                case 24:
                    sendCurrentScreen();
                    return;
                case 25:
                    onServiceConnected();
                    return;
                case 26:
                    onServiceDisconnected();
                    return;
                case 27:
                    queueRunnable();
                    return;
                case 28:
                    handleTaskResult();
                    return;
                default:
                    // The listener is read and called under the holder's lock, so it cannot be
                    // cleared while the call is in progress.
                    synchronized (((CompletionListenerHolder) target).lock) {
                        OnCompleteListener listener = (OnCompleteListener) ((CompletionListenerHolder) target).listener;
                        // A cleared listener means the finished task in value is ignored.
                        if (listener != null) {
                            listener.onComplete((Task) value);
                        }
                    }
                    return;
            }
        } catch (Throwable thrown) {
            // The rethrow sends the original throwable on unchanged; the helper's return value
            // only satisfies the compiler.
            throw rethrowUnchecked(thrown);
        }
    }

    @Override
    public String toString() {
        // Only kinds 0 and 3 get custom text; all other kinds use Object.toString.
        switch (this.kind) {
            case 0: {
                ToStringBuilder builder = new ToStringBuilder(DispatchRunnable.class.getSimpleName());
                a2_2 holder = new a2_2(19, false);
                ((a2_2) builder.tail).c = holder;
                builder.tail = holder;
                holder.b = (TriggerCallback) target;
                return builder.toString();
            }
            case 3: {
                Runnable runnable = (Runnable) value;
                // While drainQueue is running a task, the task is shown; between tasks, and before
                // the first run, the executor state is shown instead.
                if (runnable != null) {
                    return "SequentialExecutorWorker{running=" + runnable + "}";
                }
                return "SequentialExecutorWorker{state=" + ((SerialExecutor) target).state + "}";
            }
            default:
                return super.toString();
        }
    }

    // Same as the three-argument constructor, but takes the target before the value.
    public DispatchRunnable(int kind, Object target, Object value, boolean targetFirst) {
        // The boolean is never read; its only role is to make this signature different from the
        // three-argument one.
        this.kind = kind;
        this.target = target;
        this.value = value;
    }

    /**
     * Builds the SerialExecutor worker used by kind 3; value starts null and is filled only while
     * drainQueue runs a task.
     */
    public DispatchRunnable(SerialExecutor executor) {
        this.kind = 3;
        this.target = executor;
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // Generic types are erased at runtime, so this cast checks nothing and the throwable is
        // thrown as it is, checked or not; the RuntimeException return type only lets callers
        // write throw in front of the call.
        throw (T) thrown;
    }
}
