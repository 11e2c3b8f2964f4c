/*
 * Bundles many small jobs into one Runnable: the kind number picks a branch in run(), and first
 * and second carry that branch's inputs, cast there to the types the branch expects. Most branches
 * hand a value to a listener, callback or store. The image-capture branches form a chain: kind 9
 * processes a request, then posts kind 10, 11 or 12 to the main thread, and those pass the result
 * to the target's executor directly or through kind 14 or 15. Other branches start the camera
 * provider, update player state and analytics, publish components, apply thread settings, complete
 * a future, register lifecycle hooks and integration metadata, show a pending in-app campaign,
 * drive crash reporting and attach render surfaces.
 */
package app.background

import android.app.Activity
import android.content.Context
import android.os.StrictMode
import androidx.camera.core.impl.N_2
import app.actions.EventAction
import app.auth.AuthorizationHandler
import app.auth.cache.AuthModuleCache
import app.camera.CaptureRequestOwner
import app.camera.CaptureResultInfo
import app.camera.CapturedImage
import app.camera.ImageCaptureFailure
import app.camera.Releasable
import app.camera.ResultListener
import app.camera.SavedImageResult
import app.camera.pipeline.CaptureManager
import app.camera.pipeline.CaptureTarget
import app.camera.pipeline.PictureRequest
import app.camera.pipeline.ProcessingPipeline
import app.camera.pipeline.ProcessingRequest
import app.camera.pipeline.RequestCallback
import app.camera.pipeline.TransformListener
import app.camera.provider.CameraProviderInstance
import app.capture.CaptureOperation
import app.util.Checks
import app.components.LazyValueSet
import app.components.OptionalProvider
import app.concurrent.PendingResult
import sdk.utils.isMainThread
import sdk.utils.runOnMainThread
import app.crash.common.KeySanitizer
import app.crash.concurrency.CrashWorkers
import app.crash.core.CrashController
import app.crash.core.CrashCore
import app.events.EventSubscriber
import app.events.PublishedEvent
import app.executors.DelegatingResult
import app.executors.ThreadSettings
import app.futures.CompletableResult
import app.handlers.ActivityProvider
import app.handlers.AdvertisingIdInfo
import app.inapp.InAppController
import app.handlers.InAppManagerProvider
import app.handlers.InAppUtils
import app.inapp.model.NativeCampaignPayload
import app.inapp.tracking.ShownCampaigns
import app.bridge2.IntegrationMetaRegistry
import app.lifecycle.LifecycleManager
import app.lifecycle.LifecycleManagers
import app.net.LifecycleTask
import app.lifecycle.ApplicationLifecycleObserver
import app.lifecycle.SdkActivityLifecycleCallbacks
import app.logging.Logger2 as Logger
import player.TrackFormat
import app.media.VideoDimensions
import app.model.IntegrationMeta
import app.model.SdkInstanceContext as SdkInstance
import app.model.config.IntegrationPartner
import app.account.PlatformInfo
import analytics.PlaybackCounters
import app.player.PlaybackEvaluation
import app.player.PlayerComponentListener
import app.player.VideoSizeEvent
import app.state.FirstRunState
import core.SdkBuilder
import app.channel.Pair2
import app.surface.GlRenderer
import app.surface.SurfaceOutput
import app.surface.SurfaceOutputManager
import app.surface.SurfaceRequestEntry
import app.tasks.FutureHolder
import app.moengage.tasks.TaskRunnable
import app.util.MainExecutors
import app.util.TextStreams
import app.util.Threads
import com.fenralin.sahi_trade_app.SahiApplication
import com.newrelic.agent.android.instrumentation.LogInstrumentation
import io.flutter.plugins.firebase.crashlytics.FlutterError
import java.io.BufferedReader
import java.io.InputStreamReader
import java.util.Objects
import java.util.concurrent.Callable
import java.util.concurrent.ExecutionException
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicMarkableReference
import org.json.JSONObject

/**
 * The kind is fixed at construction, so an instance always runs the same branch. If first or
 * second has the wrong type for that branch, its cast throws ClassCastException.
 */
class WorkTask(@JvmField val kind: Int, @JvmField val first: Any?, @JvmField val second: Any?) : Runnable {
    /**
     * Always builds a kind 3 task with the forwarder as first and the format as second. The
     * evaluation argument is accepted but not stored.
     */
    constructor(forwarder: Pair2, format: TrackFormat, evaluation: PlaybackEvaluation?) : this(3, forwarder, format)


    /**
     * Each branch reads only first and second. Kinds 22, 27 and 28 delegate to private helpers
     * that read the same two fields.
     */
    override fun run() {
        when (kind) {
            0 -> {
                val future = second as PendingResult
                val starter = first as CameraStarter
                try {
                    // get() blocks until the provider future finishes. If the future failed or the
                    // wait is interrupted, the stack trace is printed and the listener is never
                    // called.
                    val result = future.get() as CameraProviderInstance
                    starter.listener.onProviderReady(result)
                } catch (e: ExecutionException) {
                    e.printStackTrace()
                } catch (e2: InterruptedException) {
                    e2.printStackTrace()
                }
            }
            1 -> {
                // The wrapped runnable runs only if the task is not cancelled at the moment of
                // this check. A cancel that arrives after the check does not stop it.
                if (!(first as CancellableTask).cancelled.get()) {
                    val runnable = second as Runnable
                    runnable.run()
                }
            }
            2 -> {
                val forwarder = first as Pair2
                PlatformInfo.sdkInt
                val player = (forwarder.listener as PlayerComponentListener).player
                val videoDimensions = second as VideoDimensions
                // The dimensions are stored on the player before event 25 is sent, so listeners
                // handling the event see the new size.
                player.videoDimensions = videoDimensions
                val sizeEvent = VideoSizeEvent(videoDimensions)
                player.listeners.sendEvent(25, sizeEvent)
            }
            3 -> {
                val forwarder = first as Pair2
                PlatformInfo.sdkInt
                val componentListener = forwarder.listener as PlayerComponentListener
                val pendingWork = second as TrackFormat
                val player = componentListener.player
                // The format is recorded on the player first; analytics then sends event 1017,
                // stamped with its current reading time.
                player.videoFormat = pendingWork
                val analytics = player.analytics
                analytics.sendEvent(analytics.readingEventTime(), 1017, EventAction(23))
            }
            4 -> {
                val forwarder = first as Pair2
                val counters = second as PlaybackCounters
                synchronized(counters) {}
                val componentListener = forwarder.listener as PlayerComponentListener
                PlatformInfo.sdkInt
                val player = componentListener.player
                val analytics = player.analytics
                // The event time is taken from the period tracker's playing period, and the
                // counters travel with event 1020.
                val eventTime = analytics.eventTimeFor(analytics.periodTracker.playingPeriod as FirstRunState)
                analytics.sendEvent(eventTime, 1020, com.google.firebase.messaging.E_2(16, counters))
                // Clears the video format after the event is sent, the reverse of kind 3, which
                // sets it.
                player.videoFormat = null
            }
            5 -> {
                val operation = first as CaptureOperation
                (second as N_2).b(operation)
            }
            6 -> {
                (first as Releasable).release()
                // second may be null, so only first is always released. When both are present,
                // first is released before second.
                val other = second as Releasable?
                if (other != null) {
                    other.release()
                }
            }
            7 -> {
                val owner = first as CaptureRequestOwner
                (second as N_2).b(owner)
            }
            8 -> {
                (first as ResultListener).onResult(second as CaptureResultInfo)
            }
            9 -> {
                val pipeline = first as ProcessingPipeline
                val request = second as ProcessingRequest
                val callback = request.pictureRequest
                try {
                    // Missing output options means the image stays in memory and is posted as kind
                    // 10. Otherwise it is written to disk and posted as kind 11.
                    if (callback.outputOptions == null) {
                        val image = pipeline.processInMemory(request)
                        // Results are posted to the main thread because kinds 10 to 12 check that
                        // they run there.
                        MainExecutors.mainThread().execute(WorkTask(10, callback, image))
                    } else {
                        val savedResult = pipeline.processOnDisk(request)
                        MainExecutors.mainThread().execute(WorkTask(11, callback, savedResult))
                    }
                } catch (failure: ImageCaptureFailure) {
                    MainExecutors.mainThread().execute(WorkTask(12, callback, failure))
                } catch (e: OutOfMemoryError) {
                    val failure = ImageCaptureFailure("Processing failed due to low memory.", e)
                    MainExecutors.mainThread().execute(WorkTask(12, callback, failure))
                } catch (e: RuntimeException) {
                    val failure = ImageCaptureFailure("Processing failed.", e)
                    MainExecutors.mainThread().execute(WorkTask(12, callback, failure))
                }

            }
            // Kinds 10, 11 and 12 share one guard: confirm the main thread, skip an aborted
            // request, require the capture future to be done, mark the request completed, then
            // deliver on the target's executor.
            10 -> {
                val requestCallback = (first as PictureRequest).requestCallback
                Threads.checkMainThread()
                // An aborted request receives nothing, so a result that arrives after the abort is
                // dropped.
                if (!requestCallback.isAborted) {
                    // checkState fails with the given message if the final result arrives before
                    // the capture stage has finished.
                    Checks.checkState("onImageCaptured() must be called before onFinalResult()", requestCallback.captureFuture.isDone)
                    requestCallback.markCompleted()
                    val target = requestCallback.request
                    val image = second as CapturedImage
                    // The success callback runs on the target's own executor, not on the main
                    // thread.
                    val task = Runnable { target.onCaptureSuccess(image) }
                    target.executor.execute(task)
                }
            }
            11 -> {
                val requestCallback = (first as PictureRequest).requestCallback
                Threads.checkMainThread()
                if (!requestCallback.isAborted) {
                    Checks.checkState("onImageCaptured() must be called before onFinalResult()", requestCallback.captureFuture.isDone)
                    requestCallback.markCompleted()
                    val target = requestCallback.request
                    val savedResult = second as SavedImageResult
                    // Delivery goes through kind 15, which requires the target to have a
                    // saved-image callback.
                    val task = WorkTask(15, target, savedResult)
                    target.executor.execute(task)
                }
            }
            12 -> {
                val requestCallback = (first as PictureRequest).requestCallback
                Threads.checkMainThread()
                if (!requestCallback.isAborted) {
                    Checks.checkState("onImageCaptured() must be called before onFinalResult()", requestCallback.captureFuture.isDone)
                    requestCallback.markCompleted()
                    val failure = second as ImageCaptureFailure
                    Threads.checkMainThread()
                    val target = requestCallback.request
                    // Kind 14 chooses between the saved and in-memory error callbacks.
                    val task = WorkTask(14, target, failure)
                    target.executor.execute(task)
                }
            }
            13 -> {
                (first as CaptureManager).activeCallbacks.remove(second as RequestCallback)
            }
            14 -> {
                // The failure goes to the target's one callback, saved or in-memory; with neither
                // or both set, IllegalStateException is thrown.
                val target = first as CaptureTarget
                val failure = second as ImageCaptureFailure
                val onImageSavedCallback2 = target.savedCallback
                val inMemoryCallback = target.inMemoryCallback
                if (onImageSavedCallback2 != null && inMemoryCallback == null) {
                    onImageSavedCallback2.onError(failure)
                } else if (inMemoryCallback != null && onImageSavedCallback2 == null) {
                    inMemoryCallback.onError(failure)
                } else {
                    throw IllegalStateException("One and only one callback is allowed.")
                }
            }
            15 -> {
                // Unlike kind 14, this checks only that a saved callback exists. requireNonNull
                // throws NullPointerException if either the callback or the result is null.
                val callback = (first as CaptureTarget).savedCallback
                Objects.requireNonNull(callback)
                val savedResult = second as SavedImageResult
                Objects.requireNonNull(savedResult)
                callback.onImageSaved(savedResult)
            }
            16 -> {
                val optionalProvider = first as OptionalProvider
                val provider = second as ComponentProvider
                // A provider can be set only once: any delegate other than the EMPTY marker means
                // provide() already ran, so a second call throws.
                if (optionalProvider.delegate !== OptionalProvider.EMPTY) {
                    throw IllegalStateException("provide() can be called only once.")
                }
                // Handler and delegate are swapped under the provider's own lock. The pending
                // handler is then called outside that lock.
                val handler = synchronized(optionalProvider) {
                    val pending = optionalProvider.handler
                    optionalProvider.handler = null
                    optionalProvider.delegate = provider
                    pending
                }
                // handler!! requires a handler to have been pending at the swap; otherwise it
                // throws NullPointerException.
                handler!!.handle(provider)
            }
            17 -> {
                val lazySet = first as LazyValueSet
                val provider = second as ComponentProvider
                synchronized(lazySet) {
                    // While values is null, the provider is queued in providers. Once values
                    // exists, the provider's value is fetched at once and added, all under the
                    // set's lock.
                    if (lazySet.values == null) {
                        lazySet.providers.add(provider)
                    } else {
                        lazySet.values!!.add(provider.get())
                    }
                }
            }
            18 -> {
                ((first as Map.Entry<*, *>).key as EventSubscriber).onEvent(second as PublishedEvent)
            }
            19 -> {
                val settings = first as ThreadSettings
                // Priority, plus the StrictMode thread policy when one is set, is applied to the
                // current thread before the runnable runs. Neither is restored afterwards.
                android.os.Process.setThreadPriority(settings.priority)
                val threadPolicy = settings.threadPolicy
                if (threadPolicy != null) {
                    StrictMode.setThreadPolicy(threadPolicy)
                }
                val runnable = second as Runnable
                runnable.run()
            }
            20 -> {
                val callable = first as Callable<*>
                val result: CompletableResult = (second as FutureHolder).future as DelegatingResult
                // The callable's return value completes the result. Any Exception it throws
                // completes it exceptionally instead, while an Error propagates out of run().
                try {
                    result.set(callable.call())
                } catch (e: Exception) {
                    result.setException(e)
                }
            }
            21 -> {
                val context: Context = first as SahiApplication
                val appId = second as String
                Logger.print { "Flutter integration meta, appId: $appId" }
                // Reads the version field from the plugin's bundled config.json asset. A missing
                // asset, bad JSON or absent field is logged and the version falls back to an empty
                // string, so the metadata is still registered.
                val version = try {
                    val stream = context.assets.open("flutter_assets/packages/moengage_flutter/config.json")
                    val inputStreamReader = InputStreamReader(stream, Charsets.UTF_8)
                    val bufferedReader = BufferedReader(inputStreamReader, 8192)
                    // use closes the reader, and with it the asset stream, even when reading
                    // throws.
                    val json = bufferedReader.use { TextStreams.readText(it) }
                    JSONObject(json).getString("version")
                } catch (t: Throwable) {
                    Logger.print(1, t) { "Failed to read the Flutter plugin version" }
                    ""
                }
                // Registers the entry under appId with the integration name flutter.
                IntegrationMetaRegistry.addIntegrationMeta(IntegrationMeta("flutter", version), appId)
            }
            22 -> {
                initSdk()
            }
            23 -> {
                val sdkInstance = first as SdkInstance
                val authorizationHandler = second as AuthorizationHandler
                try {
                    Logger.print { "$authorizationHandler: start" }
                    AuthModuleCache.state
                    val appId = sdkInstance.instanceMeta.instanceId
                    // A registered entry can never be cast to the expected handler type
                    if (AuthModuleCache.handlers[appId] != null) {
                        throw ClassCastException()
                    }
                } catch (t: Throwable) {
                    sdkInstance.logger.log(1, t) { "$authorizationHandler: failed" }
                }
            }
            24 -> {
                val activity = first as Activity
                val sdkInstance = second as SdkInstance
                // The instance is read first without a lock, then rechecked inside the class lock.
                // Two threads that both pass the first check therefore do not each create a
                // controller.
                val inAppController = InAppController.instance ?: synchronized(InAppController::class.java) {
                    val instance = InAppController.instance ?: InAppController(0)
                    InAppController.instance = instance
                    instance
                }
                sdkInstance.logger.log { "$inAppController: showing pending campaign" }
                try {
                    val shownInApp = ShownCampaigns.current
                    // Nothing is shown when no campaign is marked as current.
                    if (shownInApp != null) {
                        val inAppHandler = InAppManagerProvider.managerFor(sdkInstance).viewHandler
                        val name = activity.javaClass.name
                        inAppHandler.trackActivity(name, shownInApp.campaignId)
                        // If the campaign's contexts don't match the controller's, the showing
                        // flag is reset and the campaign is cleared instead of displayed.
                        if (!InAppUtils.matchesContexts(inAppController.contexts, shownInApp.contexts)) {
                            sdkInstance.logger.log { "$inAppController: campaign ${shownInApp.campaignId} cannot be shown in the current context" }
                            ActivityProvider.setShowing(false)
                            inAppController.clearShown()
                        } else if (shownInApp is NativeCampaignPayload) {
                            val viewHandler = InAppManagerProvider.managerFor(sdkInstance).viewHandler
                            val container = shownInApp.container
                            val layout = viewHandler.createView(container, InAppUtils.getScreenMetrics(activity.applicationContext))
                            if (layout != null) {
                                val screenName = activity.javaClass.name
                                // The view is added only while the given activity is still the
                                // current one. The early return skips the reset below.
                                if (screenName == ActivityProvider.currentActivityName()) {
                                    InAppManagerProvider.managerFor(sdkInstance).viewHandler.addView(activity, layout, shownInApp.container, true)
                                    return
                                }
                            }
                            // Reached when the view could not be built or the activity is no
                            // longer current, so the pending state is cleared.
                            ActivityProvider.setShowing(false)
                            inAppController.clearShown()
                        }
                    }
                } catch (t: Throwable) {
                    sdkInstance.logger.log(1, t) { "$inAppController: failed" }
                }
            }

            25 -> {
                val controller = first as CrashController
                val sessionId = second as String
                controller.closeSession(sessionId, false)
            }
            26 -> {
                val crashCore = first as CrashCore
                val controller = crashCore.controller
                val counter = crashCore.onDemandCounter
                // The two counts read from counter are stored as decimal strings under the
                // recorded and dropped keys. They are set before the error is handled.
                controller.setInternalKey(
                    "com.crashlytics.on-demand.recorded-exceptions",
                    (counter.b as AtomicInteger).get().toString()
                )
                crashCore.controller.setInternalKey(
                    "com.crashlytics.on-demand.dropped-exceptions",
                    (counter.c as AtomicInteger).get().toString()
                )
                val currentController = crashCore.controller
                val thread = Thread.currentThread()
                val settingsProvider = currentController.settingsProvider
                // With no settings provider, the error is not handled; only a warning is logged.
                if (settingsProvider == null) {
                    LogInstrumentation.w("FirebaseCrashlytics", "settingsProvider not set", null)
                } else {
                    // The current thread is passed as the thread the error came from.
                    currentController.handleUncaughtException(settingsProvider, thread, second as FlutterError, true)
                }
            }

            27 -> {
                setUserId()
            }
            28 -> {
                attachSurface()
            }
            else -> {
                // Any kind not matched above, such as 29 and up or a negative number, ends here
                // and queues the surface output as pending.
                val b1 = first as SurfaceOutputManager
                val surfaceOutput = second as SurfaceOutput
                b1.pendingOutputs.add(surfaceOutput)
            }
        }
    }

    private fun initSdk() {
        val sdkInstance = first as SdkInstance
        val httpRequest = second as SdkBuilder

        val existingServiceProvider = sdkInstance.initConfig.integrationPartner

        // The SEGMENT and M_PARTICLE partners skip all lifecycle registration. Any other partner,
        // or none, continues.
        if (existingServiceProvider != null) {
            if (
                existingServiceProvider == IntegrationPartner.SEGMENT ||
                existingServiceProvider == IntegrationPartner.M_PARTICLE
            ) {
                return
            }
        }

        val lifecycleManager = LifecycleManagers.managerFor(sdkInstance)
        val application = httpRequest.application as SahiApplication
        // The null check and the assignment both happen under the manager's lock. Concurrent calls
        // therefore register the activity callbacks at most once per manager.
        synchronized(lifecycleManager) {

            lifecycleManager.sdkInstance.logger.log { "registering activity lifecycle callbacks" }

            if (lifecycleManager.sdkActivityLifecycleHandler != null) {
                lifecycleManager.sdkInstance.logger.log { "activity lifecycle callbacks already registered" }
            } else {
                lifecycleManager.sdkInstance.logger.log { "creating activity lifecycle callbacks" }
                val callbacks = SdkActivityLifecycleCallbacks(
                    lifecycleManager.sdkInstance,
                    lifecycleManager.handler
                )
                lifecycleManager.sdkActivityLifecycleHandler = callbacks

                application.registerActivityLifecycleCallbacks(callbacks)
            }
        }

        val applicationContext = application.applicationContext
        // The observer check uses the class lock rather than the manager's. The early return
        // inside it ends initSdk when an observer is already set.
        synchronized(LifecycleManager::class.java) {
            try {
                lifecycleManager.sdkInstance.logger.log { "registering application lifecycle observer" }
                if (lifecycleManager.applicationLifecycleObserver != null) {
                    lifecycleManager.sdkInstance.logger.log { "application lifecycle observer already registered" }
                    return
                }
                // The observer is stored before registration, so a later call returns early even
                // when registration was posted to the main thread.
                lifecycleManager.applicationLifecycleObserver = ApplicationLifecycleObserver(
                    lifecycleManager.sdkInstance,
                    applicationContext.applicationContext
                )

                // Registration runs directly on the main thread. From any other thread, a kind 2
                // LifecycleTask is posted to run it there.
                if (isMainThread()) {
                    lifecycleManager.registerObserver()
                } else {
                    lifecycleManager.sdkInstance.logger.log { "registering application lifecycle observer on the main thread" }
                    runOnMainThread(LifecycleTask(lifecycleManager, 2)::run)
                }
            } catch (t: Throwable) {
                // A failure is logged, and the observer field keeps whatever was assigned before
                // the throw.
                lifecycleManager.sdkInstance.logger.log(1, t) { "failed to register application lifecycle observer" }
            }
        }
    }

    private fun setUserId() {
        val crashCore = first as CrashCore
        val userId = second as String
        val metadata = crashCore.controller.metadata
        // The id is sanitised with a limit of 1024 before the comparison. Ids that differ only in
        // parts the sanitiser changes therefore count as equal.
        val sanitizedString = KeySanitizer.sanitize(1024, userId)
        val atomicMarkableReference = metadata.userIdReference as AtomicMarkableReference<*>
        // Compare and set happen under the reference's lock. An unchanged id returns here without
        // setting the mark or scheduling a write.
        synchronized(atomicMarkableReference) {
            val atomicMarkableReference2 = metadata.userIdReference as AtomicMarkableReference<*>
            if ((Objects.equals(sanitizedString, atomicMarkableReference2.reference))) {
                return
            }
            (metadata.userIdReference as AtomicMarkableReference<Any?>).set(
                sanitizedString,
                true
            )
        }
        val workers = metadata.delegate as CrashWorkers
        // Only a changed id reaches this line, where a disk write of the metadata is submitted to
        // the disk-write worker.
        workers.diskWrite.submit(TaskRunnable(17, metadata))
    }

    private fun attachSurface() {

        val manager = first as SurfaceOutputManager
        val entry = second as SurfaceRequestEntry

        val transform = manager.frameTransform
        val listener = TransformListener(2, manager, entry)
        // The transform and listener are stored, and the pending flag is read, under the entry's
        // lock. notifyTransform then runs only after the lock is released.
        synchronized(entry.lock) {
            entry.transform = transform
            entry.transformListener = listener
            entry.hasPendingTransform
        }.let { shouldNotify: Boolean ->
            if (shouldNotify) {
                entry.notifyTransform()
            }
        }

        val surface = entry.surface
        val renderer = manager.renderer
        // The renderer's readiness and thread checks both run before its output surfaces are
        // touched.
        renderer.checkReady(true)
        renderer.checkCurrentThread()
        val outputSurfaces = renderer.outputSurfaces
        // A surface that is already present keeps its existing output; a new one is added with the
        // NO_OUTPUT placeholder.
        if (!outputSurfaces.containsKey(surface)) {
            outputSurfaces[surface] = GlRenderer.NO_OUTPUT
        }
        // The entry is mapped to its surface whether or not the surface was new to the renderer.
        manager.surfaceMap[entry] = surface
    }

}
