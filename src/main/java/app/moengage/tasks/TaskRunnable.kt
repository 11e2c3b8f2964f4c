/*
 * Runs one of many small jobs on a background or UI thread, chosen by an integer kind, with the
 * target cast to whatever type that job needs. The jobs include loading emoji font metadata,
 * counting down a latch, draining a queued request, removing in-app views whose screen context no
 * longer matches, writing user and key data to a metadata store, uploading queued log batches, and
 * several UI and camera steps. Each instance is fixed to one kind when it is built. A target of
 * the wrong type fails with a cast exception only when run executes. All shared state lives in the
 * targets, and jobs lock on the target's own monitors where the code takes a lock.
 */
package app.moengage.tasks

import actionmodel.DismissAction
import app.inapp.log.ActionHandler
import camera.CameraController
import camera.CameraState
import camera.OpenTask
import app.campaign.Campaign
import app.internal.trackAutoDismissed
import app.internal.MetadataParser
import common.ThreadChecker
import app.internal.TraceNameBuilder
import control.Stopper
import sdk.core.internal.SdkComponentProvider
import counter.CountdownLatch
import dropdown.PopupState
import dropdown.PopupTrigger
import emoji.FontLoader
import engine.EngineRef
import engine.JniHolder
import fontprovider.FontResult
import app.bridge2.FontFileReader
import futures.ResultMarker
import app.handlers.ActivityProvider
import app.handlers.ErrorCallback
import app.handlers.InAppController
import inapp.InAppModule
import app.handlers.InAppUtils
import inapp.core.InAppViewRegistry
import keys.KeysMapSerializer
import app.logging.Logger2
import app.logging.RemoteLogBuffer
import app.logmessages.MixedLogSupplier
import app.crash.common.UserMetadata
import pipeline.CaptureRequest
import app.handlers.DeferredAction
import pipeline.Refresher
import pipeline.RequestProcessor
import app.net.ClosableResource
import app.net.LifecycleTask
import processing.OutputHolder
import processing.OutputSurface
import app.net.RefreshTask
import firebase.push.FirebasePushHelper
import registry.ErrorLevel
import render.DrawTask
import repo.EmojiMetadata
import session.SessionTask
import sheet.SheetTask
import snapshot.SnapshotCallback
import store.KeysMap
import store.MetaDataStore
import typeface.TypefaceFactory
import util.OutputMap
import com.google.android.material.carousel.CarouselLayoutManager
import com.google.android.material.sidesheet.SideSheetBehavior
import com.google.android.material.textfield.TextInputLayout
import com.moengage.inapp.model.enums.ActionType
import io.flutter.embedding.engine.FlutterJNI
import android.os.Trace
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.work.CoroutineWorker
import java.util.AbstractMap
import java.util.Collections
import java.util.HashMap
import java.util.concurrent.atomic.AtomicMarkableReference
import java.util.concurrent.atomic.AtomicReference

/**
 * kind selects the branch in run and target is the object that branch acts on; no code here checks
 * that the two agree.
 */
class TaskRunnable(
    val kind: Int,
    val target: Any?,
) : Runnable {

    /**
     * Fixes kind 5 with the stopper as target; the request argument is not stored.
     */
    constructor(stopper: Stopper, request: CaptureRequest) : this(5, stopper)

    /**
     * Runs for kind 8. It fetches font info, builds a typeface and a metadata repo inside trace
     * sections, then reports onLoaded or onFailed under the loader's lock. Any path that gets past
     * the first check calls cleanUp afterwards.
     */
    private fun loadMetadata() {
        val loader = target as FontLoader
        synchronized(loader.lock) {
            // With no callback, nothing is fetched and the method returns without calling cleanUp.
            if (loader.callback == null) {
                return
            }
        }
        try {
            val fontResult: FontResult = loader.retrieveFontInfo()
            val resultCode = fontResult.resultCode
            if (resultCode == 2) {
                // Only acquires and releases the lock.
                synchronized(loader.lock) {}
            }
            // Only code 0 passes. For example, code 1 becomes "fetchFonts result is not OK. (1)",
            // which the catch below sends to onFailed.
            if (resultCode != 0) {
                throw RuntimeException("fetchFonts result is not OK. ($resultCode)")
            }
            val metadata = try {
                // This outer section is closed in the finally below, so trace sections stay
                // balanced even when typeface creation or file mapping throws.
                Trace.beginSection("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface")
                val context = loader.context
                val fonts = arrayOf(fontResult)
                Trace.beginSection(TraceNameBuilder.truncate("TypefaceCompat.createFromFontInfo"))
                val typeface = try {
                    TypefaceFactory.impl.createFromFontInfo(context, fonts, 0)
                } finally {
                    Trace.endSection()
                }
                // The typeface is built before the file is mapped, so a null typeface is only
                // detected after mapping. Either null leads to the same exception.
                val buffer = FontFileReader.mmap(loader.context, fontResult.uri)
                if (buffer == null || typeface == null) {
                    throw RuntimeException("Unable to open file.")
                }
                Trace.beginSection("EmojiCompat.MetadataRepo.create")
                try {
                    // This value becomes metadata through the try expression. The finally only
                    // closes the section.
                    EmojiMetadata(typeface, MetadataParser.parse(buffer))
                } finally {
                    Trace.endSection()
                }
            } finally {
                Trace.endSection()
            }
            // The callback is read again under the lock, so a callback cleared since the first
            // check gets no notice, though cleanUp still runs.
            synchronized(loader.lock) {
                loader.callback?.onLoaded(metadata)
            }
            loader.cleanUp()
        } catch (e: Throwable) {
            synchronized(loader.lock) {
                loader.callback?.onFailed(e)
            }
            loader.cleanUp()
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun run() {
        when (kind) {
            0 -> ConfigParcel.dispatch((target as CallbackHolder).callback)
            1 -> {
                val latch = target as CountdownLatch
                // Decrements by one. For example, count 1 becomes 0 and fires onComplete. Count 3
                // becomes 2 and does nothing more. Count 0 becomes -1, is stored, and then throws
                // with message "-1".
                val remaining = latch.count - 1
                latch.count = remaining
                if (remaining <= 0) {
                    if (remaining < 0) {
                        throw IllegalStateException(latch.count.toString())
                    }
                    latch.callback.onComplete()
                }
            }

            2 -> (target as CarouselLayoutManager).n0()
            3 -> {
                val processor = target as RequestProcessor
                // The task slot is cleared first, then the pending request is taken and cleared
                // before process runs, all under the processor's lock. With nothing pending, only
                // the slot is reset.
                synchronized(processor.lock) {
                    processor.scheduledTask = null
                    val pending = processor.pendingRequest
                    if (pending != null) {
                        processor.pendingRequest = null
                        processor.process(pending)
                    }
                }
            }

            4 -> (target as Refresher).refresh()
            5 -> {
                target as Stopper
                throw NullPointerException()
            }

            6 -> {
                try {
                    throw NullPointerException()
                } catch (e: Exception) {
                    Logger2.print(1, e, message = ErrorLevel.refreshTokenErrorMessage)
                }
            }

            7 -> {
                // Removes the in-app views of visible campaigns whose screen-context rule no
                // longer matches the cached in-app context. Failures are logged at the catch and
                // not rethrown.
                val controller = target as InAppController
                try {
                    Logger2.log(controller.sdkInstance.logger, 0, null, null, ErrorCallback(controller, 1), 7)
                    val applicationContext = ActivityProvider.getCurrentContext()?.applicationContext
                    val sdkInstance = controller.sdkInstance
                    // Without a current activity context, the job logs and stops before touching
                    // the registry.
                    if (applicationContext == null) {
                        Logger2.log(sdkInstance.logger, 0, null, null, ErrorCallback(controller, 3), 7)
                        return
                    }
                    val visibleCampaigns = InAppViewRegistry.getVisibleCampaignsForInstance(sdkInstance)
                    val repository = InAppModule.getRepository(sdkInstance, applicationContext)
                    val campaigns = ArrayList<Campaign>()
                    for (entry in visibleCampaigns.entries) {
                        // Ids with no repository entry are skipped.
                        val campaign = repository.getCampaignById(entry.key)?.let { io.sentry.hints.i_2.b(it) }
                        if (campaign != null) {
                            campaigns.add(campaign)
                        }
                    }
                    // Only campaigns restricted to a context are checked.
                    val contextCampaigns = ArrayList<Campaign>()
                    for (campaign in campaigns) {
                        val contexts = campaign.campaignMeta.targeting.screenRule.contexts
                        // Campaigns with null or empty contexts are never removed by this job.
                        if (contexts != null && !contexts.isEmpty()) {
                            contextCampaigns.add(campaign)
                        }
                    }
                    for (campaign in contextCampaigns) {
                        Logger2.log(sdkInstance.logger, 0, null, null, MixedLogSupplier(22, controller, campaign), 7)
                        // The unchecked cast relies on the filter above, which ensured contexts is
                        // non-null.
                        if (!InAppUtils.isContextMatching(
                                sdkInstance,
                                InAppModule.getCache(sdkInstance).inAppContext,
                                campaign.campaignMeta.targeting.screenRule.contexts as Set<String>
                            )
                        ) {
                            // The visible map is keyed by campaign id, so a campaign no longer
                            // visible is skipped.
                            val meta = visibleCampaigns[campaign.campaignMeta.campaignId]
                            if (meta != null) {
                                Logger2.log(sdkInstance.logger, 0, null, null, MixedLogSupplier(23, controller, meta), 7)
                                // The auto-dismiss is tracked with reason "context_change" only
                                // when removeView returns true.
                                if (controller.viewHandler.removeView(meta, applicationContext, null)) {
                                    trackAutoDismissed(applicationContext, sdkInstance, meta, "context_change")
                                }
                            }
                        }
                    }
                } catch (e: Throwable) {
                    Logger2.log(controller.sdkInstance.logger, 1, e, null, ErrorCallback(controller, 2), 4)
                }
            }

            8 -> loadMetadata()
            9 -> {
                val view = target as View
                // Flag 1 is InputMethodManager.SHOW_IMPLICIT. The request is skipped if the
                // service is unavailable.
                view.context.getSystemService(InputMethodManager::class.java)?.showSoftInput(view, 1)
            }

            10 -> {
                // The error is reported without attempting a snapshot.
                val e1 = Exception("Failed to snapshot: OpenGLRenderer not ready.")
                (target as SnapshotCallback).onError(e1)
            }

            11 -> (target as ClosableResource).close()
            12 -> {
                val task = target as LifecycleTask
                // The flag is set before checkRelease so the check sees the pending release.
                task.pendingRelease = true
                task.checkRelease()
            }

            13 -> (target as DeferredAction).invoke()
            14 -> (target as RefreshTask).refresh()
            15 -> (target as androidx.camera.core.impl.G_2).b()
            16 -> {
                // A null map is skipped. Each output is disconnected only after the main-thread
                // check. If disconnect throws, that output keeps isDisconnected false and later
                // outputs are left alone.
                val outputs: AbstractMap<*, *>? = (target as OutputHolder).outputs as OutputMap<*, *>?
                if (outputs != null) {
                    for (output in outputs.values) {
                        output as OutputSurface
                        ThreadChecker.checkMainThread()
                        output.disconnect()
                        output.isDisconnected = true
                    }
                }
            }

            17 -> {
                val metadata = target as UserMetadata
                // The mark flags an unsaved user id. It is read and cleared under the reference's
                // lock, and the write happens outside it. For example, a marked "u1" becomes
                // unmarked and "u1" is written. A marked null writes null.
                val userIdRef = metadata.userIdReference as AtomicMarkableReference<String?>
                var userId: String? = null
                var changed = false
                synchronized(userIdRef) {
                    if (userIdRef.isMarked) {
                        userId = userIdRef.reference
                        userIdRef.set(userId, false)
                        changed = true
                    }
                }
                if (changed) {
                    (metadata.metaDataStore as MetaDataStore).writeUserData(metadata.sessionId as String, userId)
                }
            }

            18 -> {
                val serializer = target as KeysMapSerializer
                (serializer.queuedWrite as AtomicReference<Any?>).set(null)
                var keys: Map<String, String>? = null
                synchronized(serializer) {
                    val mapRef = serializer.map as AtomicMarkableReference<KeysMap>
                    if (mapRef.isMarked) {
                        val keysMap = mapRef.reference
                        synchronized(keysMap) {
                            // The copy is taken under the map's own lock and wrapped unmodifiable.
                            // Later edits to keys therefore do not reach the written snapshot.
                            keys = Collections.unmodifiableMap(HashMap(keysMap.keys))
                        }
                        // The mark is cleared only after a copy exists. The store write happens
                        // after both locks are released.
                        mapRef.set(mapRef.reference, false)
                    }
                }
                val snapshot = keys
                if (snapshot != null) {
                    val metadata = serializer.metadata as UserMetadata
                    (metadata.metaDataStore as MetaDataStore).writeKeyData(
                        metadata.sessionId as String,
                        snapshot,
                        serializer.isInternal
                    )
                }
            }

            19 -> {
                // Uploads queued log batches while flushFlag is true. If setting the flag throws,
                // it is reset and nothing is sent.
                val buffer = target as RemoteLogBuffer
                try {
                    buffer.flushFlag.update(true)
                } catch (e: Throwable) {
                    buffer.flushFlag.update(false)
                    return
                }
                try {
                    while (true) {
                        val queue = buffer.batchQueue
                        if (queue.isEmpty()) {
                            break
                        }
                        // A null poll after a non-empty check also ends the loop.
                        val logs = queue.poll() ?: break
                        // One batch is uploaded per pass. A throw stops the loop and leaves the
                        // remaining batches queued.
                        SdkComponentProvider.getRepository(buffer.sdkInstance, buffer.context).uploadLogs(logs)
                    }
                } catch (e: Throwable) {
                    // A failed batch ends this run.
                }
                buffer.flushFlag.update(false)
            }

            // Each cast is to a non-null type, so a null anywhere in the chain throws before the
            // prefetch.
            20 -> (((target as EngineRef).jniHolder as JniHolder).flutterJni as FlutterJNI).prefetchDefaultFontManager()
            21 -> (target as DrawTask).draw()
            // The handler is given a dismiss action.
            22 -> (target as ActionHandler).handle(DismissAction(ActionType.DISMISS))
            23 -> {
                val task = target as SheetTask
                // isPosted is cleared before the settle step runs.
                task.isPosted = false
                val behavior = task.behavior as SideSheetBehavior<*>
                val dragHelper = behavior.i
                if (dragHelper != null && dragHelper.f()) {
                    task.continueSettlingToState(task.targetState)
                } else if (behavior.h == 2) {
                    behavior.w(task.targetState)
                }
            }

            24 -> {
                val worker = target as CoroutineWorker
                if (worker.f.a is ResultMarker) {
                    worker.e.b(null)
                }
            }

            // The end icon is set to checked.
            25 -> (target as PopupTrigger).setEndIconChecked(true)
            26 -> {
                val state = target as PopupState
                // The popup state is read once, so updateChecked and the stored field agree.
                val popupShowing = state.textView.isPopupShowing
                state.updateChecked(popupShowing)
                state.popupShowing = popupShowing
            }

            // Only schedules a new layout pass.
            27 -> (target as TextInputLayout).requestLayout()
            28 -> {
                val task = target as OpenTask
                // The camera is opened only if it is still waiting to open; in any other state
                // this does nothing.
                if (task.camera.state == CameraState.PENDING_OPEN) {
                    task.camera.tryOpen(false)
                }
            }

            else -> {
                // Catches every kind not matched above, including negative values and values above
                // 28.
                val task = target as SessionTask
                // The capture session is refreshed only while the camera is opened.
                if ((task.camera as CameraController).state == CameraState.OPENED) {
                    (task.camera as CameraController).updateCaptureSession()
                }
            }
        }
    }
}
