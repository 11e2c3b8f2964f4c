/*
 * Packs many small deferred tasks into one Runnable: the constructor stores an integer kind plus
 * two untyped arguments, and run() switches on kind, casts delegate and payload to the types that
 * branch expects and does the work on whatever thread executes it. Branches cover camera surface
 * setup and teardown, preview stream state tracking, campaign event evaluation, upload and work
 * callbacks, task completions and plugin channel calls. A mismatch between kind and the argument
 * types fails only when run() casts them, not at construction. Every kind without its own branch
 * falls through to the plugin channel transaction call.
 */
package app.net

import androidx.concurrent.futures.CallbackToFutureAdapter.Completer

import android.content.Intent
import android.graphics.SurfaceTexture
import android.view.Surface
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.RelativeLayout

import androidx.camera.core.impl.CameraInternalState
import androidx.camera.core.impl.CameraStateUpdate
import androidx.camera.core.impl.DeferrableSurface
import androidx.camera.core.impl.StateObserverAdapter
import androidx.camera.view.PreviewView
import androidx.camera.view.SurfaceProviderRelay
import androidx.constraintlayout.motion.widget.ViewTransition
import lifecycle.DispatchQueue
import androidx.lifecycle.ObservableData

import com.google.firebase.FirebaseApp as AppInstance

import async.CallbackRunnable
import async.ChainedFuture
import async.FutureChain
import async.FutureUtils
import async.ListFuture

import callback.IntCallback

import app.trigger.CampaignHandler
import app.trigger.CampaignHandlerLogLambda
import app.trigger.EventLogLambda

import capture.CameraSurfaceRequest
import capture.SurfaceOutputEvent

import channel.PluginChannel

import co.belrabex.hyperkyc_flutter.HyperkycFlutterPlugin
import co.belrabex.hypersnapsdk.cameras.camerax.HyperCameraX
import co.belrabex.hypersnapsdk.helpers.HVGenericCallback
import co.belrabex.hypersnapsdk.helpers.face.FaceConstants
import co.belrabex.hypersnapsdk.liveness.ui.texturetracker.TexturePresenter
import co.belrabex.hypersnapsdk.utils.Utils

import com.google.android.gms.internal.measurement.ObservableHolder
import com.google.firebase.messaging.IntentHandler
import com.google.firebase.messaging.ResultTask

import database.DatabaseRegistrar
import database.TransactionResultHandler

import deferred.DeferredAction

import device.AppInfoProvider

import functional.Consumer

import functions.FunctionAdapter

import helpers.DirectExecutors
import androidx.concurrent.futures.CallbackToFutureAdapter as FutureAdapter
import app.internal.toInAppConfigMeta
import helpers.LogHelper
import helpers.TriggerAttributes

import app.handlers.InAppManagerProvider
import app.handlers.MultiLogLambda

import json.JsonConverter

import app.logging.Logger2

import player.PlayerHolder
import player.PreviewOwner
import player.ResizeableNudgeBuilder

import preview.StreamStep
import preview.TaskHolder

import priority.Priority

import receiver.ListReceiver

import runtime.UploadRuntime

import app.model.Event

import source.IntSource

import storage.LocalRepository

import sync.SyncHandlerHolder

import com.google.android.gms.tasks.TaskCompletionSource as TaskCompletion

import app.trigger.model.TriggerEvent

import work.TaskHelper.ExecutionListener
import work.StartStopToken
import work.TaskHelper as TaskProcessor
import work.WorkRunner

import app.futures.CancelledState as Cancellation
import app.futures.SettableFuture

import workimpl.ServiceBridge
import workimpl.TaskRunnable
import util.WorkSpecUtils.WorkGenerationalId as WorkId

import worktiming.WorkTimeLimiter

import java.io.File
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeoutException
import java.util.concurrent.atomic.AtomicReference

/**
 * Runs one of several deferred tasks selected by [kind]; [delegate] and [payload] carry its arguments.
 */
class DispatchRunnable : Runnable {
    /**
     * Selects the branch in run(); values 0 through 28 have their own branch, and every other
     * value, negative ones included, reaches the else branch.
     */
    @JvmField
    val kind: Int

    /**
     * The receiver of the task; this field and the payload field below are cast to a different
     * type per kind, and kind 18 uses this one as an app name string.
     */
    @JvmField
    val delegate: Any?

    @JvmField
    val payload: Any?

    constructor(kind: Int, delegate: Any?, payload: Any?) {
        this.kind = kind
        this.delegate = delegate
        this.payload = payload
    }

    /**
     * Runs synchronously on the calling thread; an exception not caught inside a branch, such as
     * those thrown by kinds 11 and 16, propagates to the caller.
     */
    override fun run() {
        when (kind) {
            // Kind 0 creates a camera output surface backed by the renderer's texture and hands it
            // to the surface request.
            0 -> {
                val registry = this.delegate as Orientation
                // Raised once for each surface request this branch handles.
                registry.surfaceCount++
                val cameraControlInternal: CameraControlInternalAdapter = registry.renderer
                // Activation and texture preparation come before textureId is read, since the
                // SurfaceTexture is bound to whatever id is returned.
                cameraControlInternal.setActive(true)
                cameraControlInternal.prepareTexture()
                val oid: Int = cameraControlInternal.textureId
                val surfaceTexture = SurfaceTexture(oid)
                val request = payload as CameraSurfaceRequest
                val resolution = request.resolution
                // Sizes the buffers to the requested resolution before the surface is handed over;
                // for a 1280x720 request, frames default to 1280 by 720.
                surfaceTexture.setDefaultBufferSize(resolution.width, resolution.height)
                val surface = Surface(surfaceTexture)
                val releaseListener = ConfigParcel(registry, surfaceTexture, surface)
                // The release listener runs on registry.executor and is given the registry,
                // texture and surface it needs once the consumer is done with the surface.
                request.provideSurface(surface, registry.executor, releaseListener)
                // The frame listener is attached after the surface is handed over and is invoked
                // on registry.handler's thread.
                surfaceTexture.setOnFrameAvailableListener(registry, registry.handler)
            }

            // Kind 1 reads the consumer from the AtomicReference at run time rather than when the
            // task was created, so the latest value set before running is used; a null reference
            // fails the cast.
            1 -> {
                val store = this.delegate as RemoteStore
                val consumer = (payload as AtomicReference<*>).get() as Consumer
                consumer.accept(SurfaceOutputEvent(store))
            }

            // Kind 2 hides the controller view with the loaded animation only when it is not
            // already GONE, so a second hide does not restart the animation.
            2 -> {
                val controllerView = delegate as View
                val owner = this.payload as PreviewOwner
                if (controllerView.visibility != View.GONE) {
                    val animation = AnimationUtils.loadAnimation(owner.host.context, 2130771997)
                    // Duration is forced to 300 ms whatever the resource declares, and fillAfter
                    // is off so the view is not held at the last frame once it is GONE.
                    animation.duration = 300L
                    animation.fillAfter = false
                    controllerView.animation = animation
                    controllerView.visibility = View.GONE
                }
            }

            // Kind 3 removes the in-app video layout with an exit animation and records a delivery
            // failure reason for the campaign.
            3 -> {
                val holder = this.delegate as PlayerHolder
                val evaluator = holder.evaluator
                val layout = payload as RelativeLayout
                val sdkInstance = evaluator.sdkInstance
                // Both try blocks yield the caught throwable as the value of error, so a failure
                // in logging, payload access, removal or reason logging ends in the same error log
                // below.
                val error: Throwable = try {
                    Logger2.log(sdkInstance.logger, 1, null, null, ResizeableNudgeBuilder(holder, 3), 6)
                    val videoPayload = evaluator.payload
                    try {
                        val handler = InAppManagerProvider.getInstance(sdkInstance).handler
                        val meta = videoPayload.toInAppConfigMeta(sdkInstance)
                        Logger2.log(sdkInstance.logger, 0, null, null, ResizeableNudgeBuilder(holder, 4), 7)
                        handler.removeWithExitAnimation(meta, evaluator.context, layout)
                        InAppManagerProvider.getDeliveryLogger(sdkInstance).logCampaignReason(videoPayload, "IMP_VDO_LOAD_FLR")
                        // Returns from run() itself, so the error log below is reached only when
                        // something above threw.
                        return
                    } catch (e: Throwable) {
                        e
                    }
                } catch (e: Throwable) {
                    e
                }
                Logger2.log(evaluator.sdkInstance.logger, 1, error, null, ResizeableNudgeBuilder(holder, 5), 4)
            }

            // Kind 4 delivers the list payload to the repository's receiver under the repository's
            // key.
            4 -> {
                val repository = this.delegate as LocalRepository
                (repository.target as ListReceiver).onResult(repository.key as String, payload as List<*>)
            }

            // Kind 5 passes the surface request on to the relay owner's preview implementation.
            5 -> {
                val relay = this.delegate as SurfaceProviderRelay
                relay.owner.implementation.onSurfaceRequested(payload as CameraSurfaceRequest)
            }

            // Kind 6 clears the pending request and resolution only when the finished request is
            // the same instance still pending; a newer request stays in place.
            6 -> {
                val holder = this.delegate as TaskHolder
                val currentRequest = holder.pendingRequest
                if (currentRequest != null && currentRequest === payload as CameraSurfaceRequest) {
                    holder.pendingRequest = null
                    holder.pendingResolution = null
                }
                // Any pending action runs after that check whether or not the request matched, and
                // is set to null only after execute() returns.
                val action = holder.pendingAction
                if (action != null) {
                    action.execute()
                    holder.pendingAction = null
                }
            }

            // Kind 7 evaluates one event against campaign triggers while holding evaluator.lock,
            // so it does not interleave with other code that holds the same lock.
            7 -> {
                val evaluator = this.delegate as CampaignHandler
                val event = payload as Event
                synchronized(evaluator.lock) {
                    try {
                        Logger2.log(evaluator.sdkInstance.logger, 0, null, null, EventLogLambda(evaluator, event, 1), 7)
                        // Ready only when a cache exists for the module and reports isReady; a
                        // missing cache counts as not ready.
                        val isActive = evaluator.cacheManager.moduleCaches[evaluator.campaignModule]?.isReady == true
                        if (isActive) {
                            val campaignId = event.name
                            val attributes = JsonConverter.toJson(event.attributes)
                            val triggerJson = TriggerAttributes.build(
                                attributes,
                                AppInfoProvider.advertisingId(evaluator.context),
                                AppInfoProvider.isAdTrackingLimited(evaluator.context)
                            )
                            val triggerEvent = TriggerEvent(campaignId, triggerJson)
                            Logger2.log(evaluator.sdkInstance.logger, 0, null, null, MultiLogLambda(24, evaluator, triggerEvent), 7)
                            // Primary results are added first and secondary ones after, so on a
                            // key in both the secondary value wins; primary {a=x} and secondary
                            // {a=y, b=z} give {a=y, b=z} in insertion order.
                            val finalEventJson = LinkedHashMap<Any?, Any?>()
                            finalEventJson.putAll(evaluator.evaluator.evaluateEventForPrimaryPaths(event, triggerEvent))
                            finalEventJson.putAll(evaluator.evaluator.evaluateEventForSecondaryPaths(triggerEvent))
                            // Success is reported only when at least one path produced an entry;
                            // an empty result reports nothing.
                            if (finalEventJson.isNotEmpty()) {
                                Logger2.log(evaluator.sdkInstance.logger, 0, null, null, MultiLogLambda(25, evaluator, finalEventJson), 7)
                                @Suppress("UNCHECKED_CAST")
                                evaluator.cacheManager.notifyEvaluationSuccess(evaluator.campaignModule, finalEventJson as Map<String, Event>)
                            }
                        } else {
                            Logger2.log(evaluator.sdkInstance.logger, 0, null, null, CampaignHandlerLogLambda(evaluator, 12), 7)
                            // Events arriving before the cache is ready are queued; when no cache
                            // exists for the module the null-aware call skips adding, so the event
                            // is not kept.
                            evaluator.cacheManager.moduleCaches[evaluator.campaignModule]?.pendingEvents?.add(event)
                        }
                        Logger2.log(evaluator.sdkInstance.logger, 0, null, null, EventLogLambda(evaluator, event, 2), 7)
                    } catch (e: Throwable) {
                        // Any throwable inside the block is logged and swallowed, and the lock is
                        // released as the synchronized block exits.
                        Logger2.log(evaluator.sdkInstance.logger, 1, e, null, CampaignHandlerLogLambda(evaluator, 13), 4)
                    }
                }
            }

            // Kind 8 runs one upload for the holder's transport context raised to the highest
            // priority.
            8 -> {
                val holder = this.delegate as SyncHandlerHolder
                // Upload failures are ignored; the latch is released either way
                try {
                    val firebaseModule = holder.module
                    val securityLevel = Priority.HIGHEST
                    val transportContext = firebaseModule.context.withPriority(securityLevel)
                    UploadRuntime.getInstance().uploader.upload(transportContext, 1)
                } catch (e: Exception) {
                }
                (payload as CountDownLatch).countDown()
            }

            // Kind 9 tells every registered listener that the work ran, passing false as the flag;
            // the loop and every listener call run while processor.lock is held.
            9 -> {
                val processor = this.delegate as TaskProcessor
                val workId = payload as WorkId
                synchronized(processor.lock) {
                    for (listener in processor.listeners as ArrayList<*>) {
                        (listener as ExecutionListener).onExecuted(workId, false)
                    }
                }
            }

            // Kind 10 carries a cancellation from the runner's own future to the parent future,
            // with interruption; any other state of the runner's future leaves the parent alone.
            10 -> {
                val runner = this.delegate as WorkRunner
                val parent = payload as SettableFuture
                if (runner.future.state is Cancellation) {
                    parent.cancel(true)
                }
            }

            // Kind 11 blocks on the surface's termination future; the string payload is a stack
            // trace recorded earlier and shown only on failure.
            11 -> {
                val surface = this.delegate as DeferrableSurface
                val stackTrace = this.payload as String
                try {
                    surface.mTerminationFuture.get()
                    // On normal termination the global total is decremented once and logged with
                    // the current use count.
                    surface.printGlobalDebugCounts(
                        DeferrableSurface.TOTAL_COUNT.decrementAndGet(),
                        DeferrableSurface.USED_COUNT.get(),
                        "Surface terminated"
                    )
                } catch (e: Exception) {
                    LogHelper.logError(
                        "DeferrableSurface",
                        "Unexpected surface termination for $surface\nStack Trace:\n$stackTrace"
                    )
                    // The exception is built while holding mLock so the closed flag and use count
                    // are read together, and it leaves run() to the executing thread.
                    synchronized(surface.mLock) {
                        throw IllegalArgumentException(
                            String.format(
                                "DeferrableSurface %s [closed: %b, use_count: %s] terminated with unexpected exception.",
                                surface,
                                surface.mClosed,
                                surface.mUseCount
                            ), e
                        )
                    }
                }
            }

            // Kind 12 acts as a timeout: if the surface list has not completed, the completer
            // fails with a TimeoutException and the list future is cancelled with interruption; a
            // finished list is left untouched.
            12 -> {
                val listFuture = this.delegate as ListFuture
                if (!listFuture.result.isDone) {
                    val throwable = TimeoutException("Cannot complete surfaceList within 5000")
                    (payload as Completer<*>).setException(throwable)
                    listFuture.cancel(true)
                }
            }

            // Kind 13 registers the observer adapter with the holder's observable data.
            13 -> {
                val holder = this.delegate as ObservableHolder
                (holder.data as ObservableData).register(payload as StateObserverAdapter)
            }

            // Kind 14 maps a camera state update onto the preview stream lifecycle; updates are
            // ignored once the adapter is inactive.
            14 -> {
                val adapter = this.delegate as StateObserverAdapter
                if (adapter.active.get()) {
                    val update = this.payload as CameraStateUpdate
                    val observer = adapter.observer
                    val state = update.state
                    // Closing, closed, releasing and released form the stop group handled in the
                    // else branch; every other state reaches this branch.
                    if (state != CameraInternalState.CLOSING && state != CameraInternalState.CLOSED &&
                        state != CameraInternalState.RELEASING && state != CameraInternalState.RELEASED
                    ) {
                        // Only opening, open and pending open start a flow, and flowStarted keeps
                        // repeated open updates from starting a second one; other states do
                        // nothing here.
                        if ((state == CameraInternalState.OPENING || state == CameraInternalState.OPEN ||
                                state == CameraInternalState.PENDING_OPEN) && !observer.flowStarted
                        ) {
                            observer.updateStreamState(PreviewView.StreamState.IDLE)
                            // The same callbacks list instance is passed to the deferred action
                            // and to the completion runnable below.
                            val callbacks = ArrayList<Any?>()
                            val cameraInfo = observer.cameraInfo
                            // The deferred action's future is chained through one StreamStep and
                            // mapped through another, with every step on the direct executor, so
                            // each runs on the thread that completes the step before it.
                            val chain = FutureChain.from(
                                FutureAdapter.getFuture(DeferredAction(observer, cameraInfo, callbacks, 7))
                            )
                            val waitStep = StreamStep(observer)
                            val chained = FutureUtils.chain(chain, waitStep, DirectExecutors.get())
                            val mapStep = StreamStep(observer)
                            val flowFuture = FutureUtils.map(chained, FunctionAdapter(mapStep), DirectExecutors.get())
                            // The future is stored before the listener is added, so the stop
                            // branch can cancel it while it is still running.
                            observer.flowFuture = flowFuture
                            val onDone = TaskRunnable(observer, callbacks, cameraInfo, 8)
                            flowFuture.addListener(CallbackRunnable(0, flowFuture, onDone), DirectExecutors.get())
                            // Set only after the whole chain is built and stored.
                            observer.flowStarted = true
                        }
                    } else {
                        // Stopping resets the stream state even if no flow was running; a running
                        // flow is cancelled without interruption and its reference dropped.
                        observer.updateStreamState(PreviewView.StreamState.IDLE)
                        if (observer.flowStarted) {
                            observer.flowStarted = false
                            val flowFuture = observer.flowFuture
                            if (flowFuture != null) {
                                flowFuture.cancel(false)
                                observer.flowFuture = null
                            }
                        }
                    }
                }
            }

            // Kind 15 applies the transition's tag settings to every view; -1 in either field
            // means that tag is not touched, and a set tag holds the current System.nanoTime()
            // reading.
            15 -> {
                val transition = this.delegate as ViewTransition
                val views = this.payload as Array<View>
                if (transition.mSetsTag != -1) {
                    for (view in views) {
                        view.setTag(transition.mSetsTag, System.nanoTime())
                    }
                }
                // Clearing runs after setting, so when both fields hold the same id the tag ends
                // up null.
                if (transition.mClearsTag != -1) {
                    for (view in views) {
                        view.setTag(transition.mClearsTag, null)
                    }
                }
            }

            // Kind 16 enqueues the runnable and then drains the queue; if offer() returns false,
            // as a full bounded queue does, it throws before draining.
            16 -> {
                val dispatchQueue = this.delegate as DispatchQueue
                val runnable = payload as Runnable
                if (!dispatchQueue.queue.offer(runnable)) {
                    throw IllegalStateException("cannot enqueue any more runnables")
                }
                dispatchQueue.drainQueue()
            }

            // Kind 17 stops the work identified by the token through the launcher.
            17 -> {
                val limiter = this.delegate as WorkTimeLimiter
                val token = this.payload as StartStopToken
                (limiter.launcher as ServiceBridge).stopWork(token, 3)
            }

            // Kind 18 deletes the app instance with the given name and completes the task with
            // null; a lookup failure, such as an unknown name, fails the task instead.
            18 -> {
                val appName = this.delegate as String
                val completion = payload as TaskCompletion<Any?>
                try {
                    val app = AppInstance.getInstance(appName)
                    // An IllegalStateException from delete() is ignored
                    try {
                        app.delete()
                    } catch (e: IllegalStateException) {
                    }
                    completion.setResult(null)
                } catch (e: Exception) {
                    completion.setException(e)
                }
            }

            // Kinds 19 to 25 only forward the payload to a handler on or for the delegate and do
            // no work of their own.
            19 -> HyperkycFlutterPlugin.handleResult(this.delegate as HyperkycFlutterPlugin, payload as Map<*, *>)

            20 -> HyperCameraX.onProviderReady(this.delegate as HyperCameraX, payload as ChainedFuture)

            // Same call as kind 20, but on the class of the same simple name in the components
            // package.
            21 -> co.belrabex.hypersnapsdk.components.hypercamera.cameras.camerax.HyperCameraX.onProviderReady(
                this.delegate as co.belrabex.hypersnapsdk.components.hypercamera.cameras.camerax.HyperCameraX,
                payload as ChainedFuture
            )

            22 -> TexturePresenter.onDetectionState(this.delegate as TexturePresenter, payload as FaceConstants.FaceDetectionState)

            23 -> TexturePresenter.onCallbackReady(this.delegate as TexturePresenter, payload as HVGenericCallback)

            24 -> Utils.notifyFile(this.delegate as Utils.FileOperationCallback, payload as File)

            25 -> (this.delegate as IntentHandler).handle(payload as Intent)

            // Kind 26 completes the task with the value computed on this thread, or with the
            // exception compute() threw.
            26 -> {
                val completion = payload as TaskCompletion<Any?>
                val task = this.delegate as ResultTask
                try {
                    completion.setResult(task.compute())
                } catch (e: Exception) {
                    completion.setException(e)
                }
            }

            // Kind 27 reads the source value and passes it straight to the callback on the same
            // thread.
            27 -> {
                val value = (this.delegate as IntSource).value()
                (payload as IntCallback).onValue(value)
            }

            // Kind 28 resolves the task with null only after shutdown returns; an exception from
            // shutdown fails the task.
            28 -> {
                val completion = payload as TaskCompletion<Any?>
                val registrar = this.delegate as DatabaseRegistrar
                try {
                    registrar.shutdown()
                    completion.setResult(null)
                } catch (e: Exception) {
                    completion.setException(e)
                }
            }

            else -> {
                // Every unmatched kind invokes the transaction handler method over the plugin
                // channel with the argument map; the reply goes to the handler bound to the
                // bridge.
                val bridge = this.delegate as ServiceBridge
                val handler = TransactionResultHandler(0, bridge)
                val args = payload as HashMap<*, *>
                (bridge.target as PluginChannel).invokeMethod(
                    "FirebaseDatabase#callTransactionHandler",
                    args,
                    handler
                )
            }
        }
    }
}
