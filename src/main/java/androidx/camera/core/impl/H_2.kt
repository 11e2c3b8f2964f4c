/*
 * Runs one deferred task on three captured values, picking the task by the integer code `a` fixed
 * at construction. `b`, `c` and `d` are stored untyped, and each branch of `run` casts them to the
 * types that branch needs, so whoever builds an `H_2` must pass values that match the code's
 * branch. Codes 0 to 28 have their own branches, and any other code falls to the final branch,
 * which registers a listener with an executor. Many branches only forward the values to a static
 * method. Branches 5, 6, 17 and 18 complete a TaskCompletionSource, calling `b` on success and `a`
 * with the caught exception.
 */
package androidx.camera.core.impl

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Rect
import android.util.ArrayMap
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebView

import androidx.fragment.app.D0_2
import androidx.fragment.app.F0_2
import androidx.fragment.app.K0_2
import androidx.fragment.app.y0_2

import applog.AppStatusLogMessage
import binary.MessageTransport
import results.MethodResultWrapper as ReplyCallback
import camerastate.CameraStateSource

import co.belrabex.hyperkyc.ui.custom.SimpleRvAdapter
import co.belrabex.hyperkyc.ui.form.FormFragment
import co.belrabex.hypersnapsdk.activities.HVDocsActivity
import co.belrabex.hypersnapsdk.activities.HVFaceActivity
import co.belrabex.hypersnapsdk.helpers.ImageComparisonHelper
import co.belrabex.hypersnapsdk.objects.HVError
import co.belrabex.hypersnapsdk.objects.HVResponse

import com.appsflyer.internal.AFb1rSDK
import com.appsflyer.internal.AFd1iSDK
import com.appsflyer.internal.AFi1eSDK
import com.appsflyer.internal.AFj1uSDK
import com.google.android.gms.internal.measurement.a2_2
import com.google.firebase.messaging.FirebaseMessaging
import com.moengage.core.internal.push.PushManager
import com.moengage.inapp.listeners.SelfHandledAvailableListener
import com.moengage.inapp.model.SelfHandledCampaignData
import com.newrelic.agent.android.activity.NamedActivity
import com.newrelic.agent.android.measurement.MeasurementEngine
import com.newrelic.agent.android.measurement.MeasurementPool

import app.logmessages.ParserLogHost
import core.ComplianceLogMessage
import core.CoreOperations
import sdk.core.internal.SdkComponentProvider
import crashlytics.CrashlyticsPlugin
import userdeletion.DeletionStaticLogMessage
import userdeletion.ListenerNotifier
import app.deviceadd.DeviceAddHandler
import app.net.DispatchRunnable
import eventinfo.EventInfo
import events.EventRecord
import executor.SequentialExecutor
import app.inapp.mapping.DefaultViewModelFactory
import firebase.FirebaseApp
import firebasecore.AppResponse
import firebasecore.FirebaseCorePlugin
import appinfo.AppInfoProvider
import global.GlobalResources
import holder.BinaryMessengerHolder
import inapp.InAppLogMessage

import io.flutter.plugins.firebase.core.FlutterFirebasePluginRegistry
import io.sentry.I0
import io.sentry.android.core.SentryAndroidOptions

import java.util.HashMap
import java.util.HashSet
import java.util.concurrent.Executor

import kotlin.jvm.functions.Function1

import app.flutter.FlutterResultCallback
import lists.FrozenList
import lists.ListBuilder
import app.logging.Logger2 as SdkLogger
import maps.ActionMap

import org.json.JSONArray

import player.PlaybackManager
import queue.QueueTracker
import reports.ReportsBatchLogMessage
import reports.ReportsLogMessage
import async.ListFuture
import deletion.UserDeletionData
import sdk.ComplianceType
import app.model.SdkInstanceContext
import local.LocalRepository.SdkStatus
import session.PickerSegment
import session.SegmentWrapper
import session.TextureHandler
import signaldata.Signals
import signals.SignalStore
import signals.SignalsBuilder
import signals.SignalsTask
import androidx.concurrent.futures.CallbackToFutureAdapter.Completer
import source.MediaPeriodKey
import source.MediaSourceListener
import status.AppStatus
import app.storage.StorageComponents
import taskcompletion.TaskCompletionSource
import tasks.Tasks
import timeline.TimelinePeriod
import sdk.utils.checkUserRegistration
import sdk.utils.getAccountMeta
import sdk.utils.isCoreFeatureEnabled
import v4.DeviceAddPayload
import webview.ReplyHandler
import webview.WebViewClientImpl

/**
 * Runs one of several posted tasks, selected by [a], on the captured values [b], [c] and [d].
 */
class H_2(
    val b: Any?,
    val c: Any?,
    val d: Any?,
    val a: Int,
) : Runnable {

    /**
     * Each branch casts `b`, `c` and `d` before using them, and a value of the wrong type throws
     * ClassCastException. That exception only reaches the task instead of leaving `run` when the
     * cast sits inside the branch's own try block, as in cases 17 and 18.
     */
    override fun run() {
        when (a) {
            // The executor in `b` receives a DispatchRunnable built with kind 12 from the future
            // in `c` and the completer in `d`. That work runs later on that executor, not within
            // this call.
            0 -> (b as SequentialExecutor).execute(
                DispatchRunnable(12, c as ListFuture?, d as Completer<*>?)
            )
            
            // Swaps observers on the live data read from field `b` of the `a2_2` in `b`, which
            // must be a MutableLiveData. The old observer `c` is removed first when it is not
            // null, so only `d` stays registered afterwards. With a null `c` the branch only adds
            // `d`.
            1 -> {
                val liveData: androidx.lifecycle.LiveData<Any?> = (b as a2_2).b as androidx.lifecycle.MutableLiveData<Any?>
                (c as androidx.lifecycle.Observer<Any?>?)?.let { liveData.removeObserver(it) }
                // observeForever keeps `d` registered whatever the lifecycle, until some caller
                // removes it, as this branch does with the previous observer.
                liveData.observeForever(d as androidx.lifecycle.Observer<Any?>)
            }
            
            // The container in `b` first ends the view transition for view `c`. Only then is the
            // effect `d` passed to the `c` method reached through its own fields.
            2 -> {
                val effect = d as androidx.fragment.app.f_2
                (b as ViewGroup).endViewTransition(c as View?)
                effect.c.a.c(effect)
            }
            
            3 -> {
                val controller = d as androidx.fragment.app.o_2
                val inFragment = (b as K0_2).c
                val replacedFragment = (c as K0_2).c
                val inTransaction = controller.o
                val sharedElements = controller.n
                val noOp: D0_2 = y0_2.a
                // With the transaction flag `o` true, the enter callback of the fragment in `c` is
                // used, otherwise that of the fragment in `b`. For example, `o` true with `b`
                // holding fragment X and `c` holding fragment Y uses Y's callback.
                val callback = if (inTransaction) {
                    replacedFragment.getEnterTransitionCallback()
                } else {
                    inFragment.getEnterTransitionCallback()
                }
                // The shared elements are named views; the callback is told that they ended.
                val views = sharedElements as ArrayMap<String, View>?
                callback?.onSharedElementEnd(ArrayList(views?.keys.orEmpty()), ArrayList(views?.values.orEmpty()), null)
            }
            
            // Only forwards view `c` and rect `d` to F0_2.j.
            4 -> F0_2.j(
                c as View?,
                d as Rect?,
            )
            
            // Builds an AppResponse describing the FirebaseApp in `c` and completes the
            // TaskCompletionSource in `d` with it. Any exception inside the try goes to that task
            // instead of leaving `run`.
            5 -> {
                val runnable = c as FirebaseApp
                val task = d as TaskCompletionSource
                val firebaseApp = FirebaseCorePlugin.cache

                try {
                    runnable.b()
                    val name = runnable.b
                    runnable.b()
                    val senderId = FirebaseCorePlugin.toOptionsMessage(runnable.c)
                    val isDefaultApp = runnable.l()
                    val pluginConstants = Tasks.a(
                        FlutterFirebasePluginRegistry.getPluginConstantsForFirebaseApp(runnable)
                    ) as Map<Any?, Any?>?

                    val pigeonApp = AppResponse()
                    // `name` and `pluginConstants` must both be present. A null in either throws
                    // IllegalStateException, which the catch below passes to `task.a`, so the task
                    // fails and holds a partly filled response nowhere.
                    if (name == null) {
                        throw IllegalStateException("Nonnull field \"name\" is null.")
                    }
                    pigeonApp.name = name
                    pigeonApp.options = senderId
                    pigeonApp.dataCollectionEnabled = isDefaultApp
                    if (pluginConstants == null) {
                        throw IllegalStateException("Nonnull field \"pluginConstants\" is null.")
                    }
                    pigeonApp.pluginConstants = pluginConstants
                    // Only reached when every field was set, so the task never receives a response
                    // with a null name or null constants.
                    task.b(pigeonApp)
                } catch (e: Exception) {
                    task.a(e)
                }
            }
            
            // Builds a constants map for the FirebaseApp in `d`. The collection flag goes into the
            // map only when the app's `b` equals "[DEFAULT]". An app named "secondary" therefore
            // completes the task with an empty map.
            6 -> {
                val runnable = c as TaskCompletionSource
                val task = d as FirebaseApp
                val plugin = b as CrashlyticsPlugin
                try {
                    val constantsResponse = ActionMap(0)
                    task.b()
                    if (task.b.equals("[DEFAULT]")) {
                        constantsResponse["isCrashlyticsCollectionEnabled"] =
                            CrashlyticsPlugin.readCollectionEnabled(plugin, FirebaseApp.f())
                    }
                    // The map is sent even when empty. Failures in reading the flag go through the
                    // catch to `runnable.a`.
                    runnable.b(constantsResponse)
                } catch (e: Exception) {
                    runnable.a(e)
                }
            }
            
            // Cases 7 through 14 each pass `b`, `c` and `d`, cast to the listed types, straight to
            // one static method. The work itself happens in that method.
            7 -> SimpleRvAdapter.a(
                b as SimpleRvAdapter?,
                c as Function1<Any?, Unit>?,
                d as List<Any>?,
            )
            
            8 -> FormFragment.DynamicListV2.a(
                b as FormFragment.DynamicListV2?,
                c as FormFragment?,
                d as JSONArray?,
            )
            
            9 -> HVDocsActivity.I0(
                b as HVDocsActivity?,
                c as HVError?,
                d as HVResponse?,
            )
            
            10 -> HVFaceActivity.E0(
                b as Boolean?,
                c as Runnable?,
                d as Runnable?,
            )
            
            11 -> ImageComparisonHelper.a(
                b as ImageComparisonHelper?,
                c as Bitmap?,
                d as Bitmap?,
            )
            
            12 -> AFb1rSDK.f(
                b as AFb1rSDK?,
                c as Context?,
                d as Intent?,
            )
            
            13 -> AFd1iSDK.a(
                b as AFd1iSDK?,
                c as Throwable?,
                d as String?,
            )
            
            14 -> {
                val task = c as AFi1eSDK?
                val runnable = d as Runnable?
                AFj1uSDK.e(b as AFj1uSDK?, task, runnable)
            }
            
            // Passes the intent in `c` to the service in `b`. The finally block completes the task
            // with null even when handleIntent throws, so anything waiting on it is released. The
            // exception still propagates out of `run`.
            15 -> {
                val intent = c as Intent?
                val task = d as TaskCompletionSource
                val service = b as com.google.firebase.messaging.g_2

                try {
                    service.handleIntent(intent)
                } finally {
                    task.b(null)
                }
            }
            
            // Only forwards the engine, activity and pool to MeasurementEngine.a.
            16 -> MeasurementEngine.a(
                b as MeasurementEngine?,
                c as NamedActivity?,
                d as MeasurementPool?,
            )
            
            // Turns the property map in `b` into a SignalsBuilder whose values are all strings or
            // null. It then submits a SignalsTask of kind 1 for them to the store's executor and
            // completes the task in `d` with null.
            17 -> {
                val runnable = d as TaskCompletionSource
                val analytics = c as SignalStore
                val properties = b as Map<*, *>

                try {
                    val eventProperties = SignalsBuilder(0)
                    eventProperties.values = HashMap()

                    for (entry in properties.entries) {
                        val value = entry.value
                        // Strings are kept as they are. Longs and Doubles go through toString.
                        // Ints are widened to Long first, so 42 becomes "42". A null value is
                        // stored as null, and any other type, such as Boolean, is skipped without
                        // error. A non-String key fails the cast and ends in the catch.
                        when (value) {
                            is String -> eventProperties.values.put(entry.key as String?, value)
                            is Long -> eventProperties.values.put(entry.key as String?, value.toString())
                            is Int -> eventProperties.values.put(entry.key as String?, value.toLong().toString())
                            is Double -> eventProperties.values.put(entry.key as String?, value.toString())
                            null -> eventProperties.values.put(entry.key as String?, null)
                        }
                    }

                    val event = Signals(eventProperties)
                    // The task is created with kind 1 and wraps the store and the built event.
                    // `runnable.b(null)` is only reached after the Tasks.a call returns without
                    // throwing.
                    val task = SignalsTask(1, analytics, event)
                    Tasks.a(Tasks.c(analytics.executor, task))
                    runnable.b(null)
                } catch (e: Exception) {
                    runnable.a(e)
                }
            }
            
            // Sets FirebaseMessaging auto-init from the "enabled" argument and answers with the
            // value read back afterwards. A missing key throws NullPointerException at `!!`, and a
            // non-Boolean value throws ClassCastException. Both are caught and passed to `task.a`.
            18 -> {
                val task = d as TaskCompletionSource
                val arguments = c as Map<String, Any?>

                try {
                    val messaging = FirebaseMessaging.getInstance()
                    val enabled = arguments["enabled"]!!
                    messaging.isAutoInitEnabled = enabled as Boolean

                    val response = ActionMap(0)
                    // The flag is read back after the set, not copied from the argument, so the
                    // response shows what the messaging instance now reports.
                    response["isAutoInitEnabled"] = messaging.isAutoInitEnabled
                    task.b(response)
                } catch (e: Exception) {
                    task.a(e)
                }
            }
            
            19 -> {
                val manager = b as PlaybackManager

                // The built list is stored as the tracker's queue as an immutable copy.
                val cameraIds = (c as ListBuilder).build()
                val config = manager.collector
                val executor = config.player
                val handler = config.queueTracker
                handler.queue = FrozenList.copyOf(cameraIds)

                // Only a non-empty list moves the playing period to its first element and the
                // reading period to `d`. An empty list leaves both as they were. For [p1, p2], the
                // playing period becomes p1 and the reading period becomes `d`.
                if (!cameraIds.isEmpty()) {
                    handler.playingPeriod = cameraIds[0] as MediaPeriodKey?
                    val surfaceTextureFuture = d as MediaPeriodKey
                    handler.readingPeriod = surfaceTextureFuture
                }

                // A current period is only computed when none is set. It comes from the queue, the
                // playing period and `period`, and an existing value is kept. Timelines are
                // updated in every case, from the player's current timeline.
                if (handler.currentPeriod as MediaPeriodKey? == null) {
                    handler.currentPeriod = QueueTracker.findCurrentPeriod(
                        executor,
                        handler.queue as FrozenList?,
                        handler.playingPeriod as MediaPeriodKey?,
                        handler.period as TimelinePeriod?,
                    )
                }
                handler.updateTimelines(executor.currentTimeline())
            }
            
            // Runs the Runnable in `c` and catches any Throwable from it, so nothing leaves `run`.
            // A warning "Failed to execute <tag>" is logged through the Sentry options' logger
            // only when the tag `d` is not null. With a null tag the failure leaves no trace.
            20 -> {
                val runnable = c as Runnable
                val executor = b as BinaryMessengerHolder

                try {
                    runnable.run()
                } catch (e: Throwable) {
                    val tag = d as String?
                    tag?.let {
                        (executor.options as SentryAndroidOptions).getLogger().l(
                            I0.WARNING, "Failed to execute $it"
                        )
                    }
                }
            }
            
            // Logs an in-app message of kind 0 through the payload's instance logger, then gives
            // the campaign data in `d` to the listener in `c` on whatever thread runs this.
            21 -> {
                val payload = b as DeviceAddPayload
                val listener = c as SelfHandledAvailableListener
                val campaignData = d as SelfHandledCampaignData

                SdkLogger.log(
                    (payload.sdkInstance as SdkInstanceContext).logger,
                    0, null, null, InAppLogMessage(payload, 0), 7
                )

                listener.onSelfHandledAvailable(campaignData)
            }
            
            22 -> {
                // The three parameters must stay in this order: the client instance, the web view,
                // then the request. They are the argument list sent on the named pigeon channel.
                // The reply comes back through a ReplyHandler that wraps a ReplyCallback of kind
                // 24.
                val callback = ReplyCallback(24)
                val parameters = arrayOfNulls<Any>(3)
                val instance = b as WebViewClientImpl
                val binaryMessenger = instance.api
                parameters[0] = instance
                val view = c as WebView
                parameters[1] = view
                val request = d as WebResourceRequest
                parameters[2] = request

                val webViewClientApi = binaryMessenger.messengerHolder

                val codec = webViewClientApi.codec()
                val pigeon = com.google.firebase.messaging.s_2(
                    webViewClientApi.messenger as MessageTransport,
                    "dev.flutter.pigeon.webview_flutter_android.WebViewClient.requestLoading",
                    codec,
                    null
                )

                // The spread copies the array into a new list, which is the message sent with `S`.
                val messageArgs = listOf(*parameters)
                pigeon.S(messageArgs, ReplyHandler(callback, 0))
            }
            
            // Clears the user session through the analytics handler. Local stores are cleared as
            // well for every compliance type except GDPR, so a GDPR request clears only the
            // session. Any Throwable is logged with level 1 and priority 4 and is not rethrown.
            23 -> {
                val sourceType = d as ComplianceType
                val context = c as Context
                val dataCodec = b as ParserLogHost

                try {
                    val sdkInstance = dataCodec.sdkInstance
                    SdkLogger.log(sdkInstance.logger, 0, null, null, ComplianceLogMessage(dataCodec, 0), 7)

                    SdkComponentProvider.getAnalyticsHandler(sdkInstance, context).clearUserSession()

                    if (sourceType != ComplianceType.GDPR) {
                        val storageProvider = SdkComponentProvider.getStorageProvider(sdkInstance, context)
                        SdkLogger.log(
                            storageProvider.sdkInstance.logger, 0, null, null,
                            ReportsLogMessage(storageProvider, 13), 7
                        )
                        storageProvider.clearLocalStores()
                    }
                } catch (e: Throwable) {
                    SdkLogger.log(
                        dataCodec.sdkInstance.logger, 1, e, null, ComplianceLogMessage(dataCodec, 1), 4
                    )
                }
            }
            
            // Applies the SdkStatus in `d` for the context in `c`, passing false as the third
            // argument.
            24 -> {
                val activity = c as Context
                val accountMeta = d as SdkStatus
                val dataProcessor = b as ParserLogHost
                dataProcessor.applySdkStatus(activity, accountMeta, false)
            }
            
            // Runs user deletion for the push handler of the instance in `b` and reports the
            // result to the callback in `d`.
            25 -> {
                val activity = c as Context
                val callback = d as FlutterResultCallback
                val instance = b as CoreOperations
                val controllers = SdkComponentProvider.getPushHandler(instance.sdkInstance)
                val pushManager = controllers
                
                val context = activity.getApplicationContext()
                // The lock on the push handler makes this branch wait for other code locking the
                // same object. Its `enabled` flag marks a deletion in progress: it is set true
                // before the deletion and false after success, failure or exception. When the flag
                // is already set, the branch only logs and posts nothing.
                synchronized(pushManager) {
                    try {
                        SdkLogger.log(
                            pushManager.sdkInstance.logger, 0, null, null,
                            DeletionStaticLogMessage(pushManager, 2), 7
                        )

                        val isFeatureEnabled = isCoreFeatureEnabled(pushManager.sdkInstance, context)

                        // The registration check runs only when the feature is enabled. If either
                        // check fails, the branch logs kind 3 and the callback is never posted.
                        if (!isFeatureEnabled ||
                            !checkUserRegistration(pushManager.sdkInstance, context)
                        ) {
                            SdkLogger.log(
                                pushManager.sdkInstance.logger, 0, null, null,
                                DeletionStaticLogMessage(pushManager, 3), 7
                            )
                        } else if (pushManager.enabled) {
                            SdkLogger.log(
                                pushManager.sdkInstance.logger, 0, null, null,
                                DeletionStaticLogMessage(pushManager, 4), 7
                            )
                        } else {
                            pushManager.setEnabled(true)
                            pushManager.flushAndResetData(context)
                            val result = pushManager.deleteUser(context)
                            // On success the branch clears data, registers for a push token again
                            // if `PushManager.c` is not null, registers the device, and syncs
                            // reports. A failed result is only logged with priority 6, and its
                            // result is still posted.
                            if (result.isSuccess) {
                                SdkLogger.log(
                                    pushManager.sdkInstance.logger, 0, null, null,
                                    DeletionStaticLogMessage.SUCCESS, 7
                                )
                                pushManager.clearData(context)
                                PushManager.c?.registerForPushToken(context)
                                val coreHandler = (
                                        SdkComponentProvider
                                            .getCoreController(pushManager.sdkInstance)
                                            .deviceAddHandler.value as DeviceAddHandler
                                        )
                                coreHandler.registerDevice(context)
                                val storageProvider = SdkComponentProvider
                                    .getStorageProvider(pushManager.sdkInstance, context)
                                SdkLogger.log(
                                    storageProvider.sdkInstance.logger, 0, null, null,
                                    ReportsBatchLogMessage(storageProvider, 2), 7
                                )
                                val storageComponent = storageProvider.appContext
                                storageProvider.syncReports(storageComponent, null)
                            } else {
                                SdkLogger.log(
                                    pushManager.sdkInstance.logger, 1, null, null,
                                    DeletionStaticLogMessage.FAILURE, 6
                                )
                            }
                            // The flag is reset before posting, so a deletion the callback starts
                            // again is not rejected as already running.
                            pushManager.setEnabled(false)
                            // The result goes to GlobalResources.mainHandler with ListenerNotifier
                            // kind 0. The callback runs later on that handler, outside this lock.
                            GlobalResources.mainHandler.post(
                                ListenerNotifier(callback, result, 0)
                            )
                        }
                    } catch (e: Throwable) {
                        SdkLogger.log(
                            pushManager.sdkInstance.logger, 1, e, null,
                            DeletionStaticLogMessage(pushManager, 5), 4
                        )
                        pushManager.setEnabled(false)
                        // After an exception the callback still gets a result: UserDeletionData
                        // with the account meta and false, posted with ListenerNotifier kind 1.
                        val errorResult = UserDeletionData(
                            getAccountMeta(pushManager.sdkInstance), false
                        )
                        GlobalResources.mainHandler.post(
                            ListenerNotifier(callback, errorResult, 1)
                        )
                    }
                }
            }
            
            // Handles the AppStatus in `d` for the context in `c`, but only when the feature is
            // enabled and the user is registered. Otherwise it logs AppStatusLogMessage kind 3.
            // Any Throwable is logged with kind 4 and priority 4.
            26 -> {
                val handler = b as CoreOperations
                val context = c as Context
                val category = d as AppStatus
                val sdkInstance = handler.statusHandler
                val logger = sdkInstance.instance as SdkInstanceContext

                try {
                    SdkLogger.log(
                        logger.logger, 0, null, null,
                        DefaultViewModelFactory(2, sdkInstance, category), 7
                    )

                    if (isCoreFeatureEnabled(logger, context) &&
                        checkUserRegistration(logger, context)
                    ) {
                        val analyticsHandler = SdkComponentProvider
                            .getAnalyticsHandler(logger, context)
                        val versionCode = AppInfoProvider.get(context).versionCode

                        // INSTALL and UPDATE call their handlers, and any other status does
                        // nothing here. For UPDATE with versionCode 57, onUpdate runs and then
                        // "appVersion" is stored as 57.
                        when (category) {
                            AppStatus.INSTALL -> sdkInstance.onInstall(context, analyticsHandler, versionCode)
                            AppStatus.UPDATE -> sdkInstance.onUpdate(context, analyticsHandler, versionCode)
                            else -> { /* no-op */ }
                        }

                        (analyticsHandler.localRepository.storage as StorageComponents)
                            .preference.putInt(versionCode, "appVersion")
                    } else {
                        SdkLogger.log(
                            logger.logger, 0, null, null,
                            AppStatusLogMessage(sdkInstance, 3), 7
                        )
                    }
                } catch (e: Throwable) {
                    SdkLogger.log(
                        logger.logger, 1, e, null,
                        AppStatusLogMessage(sdkInstance, 4), 4
                    )
                }
            }
            
            // Sets the activity id from `c` on the segment's texture handler in every case. A
            // non-null picker path is put into the registry map under the picker type and marks
            // the image handler dirty.
            27 -> {
                val segment = b as SegmentWrapper
                val activityId = c as String?
                val textureHandler = segment.holder.target as TextureHandler
                textureHandler.activityId = activityId

                val pickerSegment = d as PickerSegment
                val pickerPath = pickerSegment.pickerPath()
                val imageHandler = textureHandler.imageHandler

                if (pickerPath != null) {
                    val imageReader = imageHandler.registry
                    val pickerType = pickerSegment.pickerType()
                    imageReader.entries.map.put(pickerType, pickerPath)
                    imageHandler.dirty = true
                }

                // Refresh runs even when the path is null, in which case `dirty` keeps its
                // previous value.
                imageHandler.refresh()
            }
            
            // Passes the record's index and payload, plus the optional EventInfo in `d`, to the
            // MediaSourceListener in `c`.
            28 -> {
                val outputStream = b as EventRecord
                val returnBinding = outputStream.index
                val outputWriter = c
                val parentContext = d as EventInfo?
                (outputWriter as MediaSourceListener).dispatch(returnBinding, outputStream.payload, parentContext)
            }

            else -> {
                // Reached for any `a` outside 0 to 28, negative values included. The listener `d`
                // is added to the listeners set and mapped to the executor `c`. Adding the same
                // listener again leaves the set unchanged and replaces its executor in the map.
                val result = (b as CameraStateSource).callbacks
                val listener = d as i_2?
                (result.listeners as HashSet<Any?>).add(listener)
                (result.executors as ArrayMap<Any?, Executor?>).put(listener, c as Executor?)
            }
        }
    }
}
