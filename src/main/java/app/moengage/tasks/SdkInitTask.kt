/*
 * Runs one of 24 unrelated jobs on whatever thread executes this Runnable, chosen by taskType,
 * with the four untyped slots cast to the types that job needs. run() is the only entry point:
 * values 0 to 22 each have their own branch, and any other value falls to the final branch. Value
 * 6 calls initSdk, which performs SDK startup in a fixed sequence of steps that read and write
 * shared state such as instance.config, the device tracker's initialised flag and the static
 * AppInfoProvider.info. Callers must pack the slots in the order the chosen branch casts them, or
 * run throws ClassCastException.
 */
package app.moengage.tasks

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CaptureFailure
import android.hardware.camera2.CaptureRequest
import android.hardware.camera2.CaptureResult
import android.hardware.camera2.TotalCaptureResult
import android.os.Looper
import android.util.Base64
import android.view.Surface
import android.view.View
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.widget.ImageView
import android.widget.TextView
import androidx.work.impl.WorkDatabase
import backendimpl.BackendConfig
import builders.ViewBuilder
import inappcache.InAppCache
import callbacks.EventCallback
import camera.CameraOutput
import camera.CameraSurfaceRequest
import camera.ReceiverCallback
import camera.SurfaceHandle
import app.inapp.model.SelfHandledPayload
import app.data.CampaignData
import app.model.Event
import channels.ResultForwarder
import com.google.android.gms.common.internal.Preconditions
import co.belrabex.hyperkyc.ui.custom.blocks.BlocksView
import co.belrabex.hyperkyc.ui.form.FormFragment
import co.belrabex.hypersnapsdk.helpers.HVGenericCallback
import co.belrabex.hypersnapsdk.helpers.face.MLKitFaceHelper
import com.moengage.core.internal.push.PushManager
import com.moengage.inapp.listeners.SelfHandledAvailableListener
import taskcompletion.TaskCompletionSource
import sdk.core.internal.CoreLogMessage
import sdk.core.internal.SdkComponentProvider
import config.NetworkEncryptionConfig
import debugger.DebuggerConfig
import remotelog.LoggerConfig
import deferred.DeferredTask
import encryption.EncryptionType
import encryption.PrefState
import environment.Environment2
import app.message.logs.MultiLogSupplier
import app.message.logs.PushHelper
import eventdispatch.IndexedEvent
import app.handlers.LogAction
import events.SessionEventType
import eventscheduling.EventStore
import eventstore.EventDatabase
import registry.FcmController
import fcm.FcmLogMessage
import fcm.RepositoryProvider
import firebase.FirebaseApp
import firebase.FirebaseOptions
import firebasecore.FirebaseConfig
import firebasecore.FlutterFirebaseCore
import firebasecore.InitializeResponse
import io.flutter.plugin.common.BinaryMessenger
import futures.FutureUtils
import futures.ListFuture
import appinfo.AppInfoProvider
import threading.MainThreadHandler
import helpers.DebugLog
import helpers.DirectExecutors
import app.internal.createSessionTerminationTask
import identifiers.RegistrationKey
import identifiers.WorkId
import app.handlers.CampaignDelivery
import app.handlers.ConfigChangeLogLambda2
import app.handlers.DeliveryLogMessage
import app.handlers.ActivityProvider
import app.handlers.InAppHandler
import inapp.InAppLogMessage
import app.handlers.InAppManagerProvider
import app.handlers.InAppUtils
import app.handlers.MessageLambda
import app.handlers.MultiPurposeHandler
import app.handlers.SuitableCampaignLogLambda
import inapp.TestSessionLogMessage
import app.handlers.TriggeredInAppLogLambda
import inapp.InAppHandlerHolder
import initialisation.InitLogMessage
import core.SdkBuilder
import com.fenralin.sahi_trade_app.R
import `in`.torvenor.sdk.kyc.mlkit.TorvenorMLCameraFragment
import io.flutter.plugins.firebase.core.FlutterFirebasePlugin
import io.sentry.I0
import io.sentry.ILogger
import listeners.CompletionListener
import localdata.LocalRepository
import app.logging.Logger2 as Logger
import app.logging.RemoteLogManager
import app.log.LogMessageSupplier
import meta.InAppConfigMeta
import metadata.RemoteStore
import app.campaign.Campaign
import app.model.SdkInstanceContext
import observers.ConfigChangeObserver
import payloads.LoadPayload
import app.storage.PreferenceProvider
import preferences.StorageLogMessage
import app.storage.StorageComponents as PreferenceStorage
import androidx.camera.core.impl.CameraTask
import properties.Properties
import firebase.push.FirebasePushHelper
import remoteconfig.RemoteConfig
import repositorylogs.RepositoryLogMessage
import app.channel.HttpRequest
import requests.RequestInfo
import results.MethodResultWrapper
import androidx.work.impl.Scheduler
import androidx.work.impl.Schedulers
import tracking.config.LogConfig
import app.logmessages.InstanceLogMessage
import app.logmessages.MessageLogger
import sdkstate.AccountType
import state.SessionTerminationMeta
import sdkstate.ModuleState
import sdkstate.SdkStateHandler
import sessionlogs.ObserverLogMessage
import app.user.UserManager
import app.storage.StorageComponents
import app.bridge2.StorageUtils
import support.TaskUtils
import surface.SurfaceRequestHolder
import testinapp.LifecycleEvent
import testinapp.TestInAppSession
import transport.EncodedPayload
import transport.TransportContext
import sdk.utils.checkUserRegistration
import sdk.utils.getDeviceInfo
import sdk.utils.getSdkVersion
import sdk.utils.isDebuggable
import sdk.utils.isSecurityEnabled
import settings.LogSettings
import webview.ErrorReplyHandler
import webview.ReplyHandler
import app.webview.WebViewHandler
import app.background.WorkTask
import androidx.work.Configuration as WorkConfiguration
import kotlin.jvm.internal.Ref
import kotlin.text.Charsets
import org.json.JSONObject
import java.util.ArrayList
import java.util.Arrays
import java.util.LinkedHashMap
import java.util.concurrent.CountDownLatch
import java.util.concurrent.Executor
import java.util.concurrent.ExecutorService
import java.util.concurrent.atomic.AtomicMarkableReference

/**
 * The meaning of target, payload, secondary and tertiary depends only on taskType. Some branches
 * use a slot as a nullable value (tertiary in 3, 6 and 8), and others require it to be non-null.
 */
class SdkInitTask(
    val taskType: Int,
    val target: Any?,
    val payload: Any?,
    val secondary: Any?,
    val tertiary: Any?
) : Runnable {

    /**
     * Expects target to be an SdkInstanceContext, payload a Context, secondary an SdkBuilder and
     * tertiary a ModuleState or null. Most steps run inside their own try/catch and log failures
     * at level 1, so a failing step does not stop the ones after it. Steps 3, 6 and 10, and the
     * optional push initialisers, have no local catch, so an exception from them leaves initSdk
     * early.
     */
    private fun initSdk() {
        val instance = target as SdkInstanceContext
        val appContext = payload as Context
        val sdkConfig = (secondary as SdkBuilder).config
        // When this is null, step 6 is skipped entirely and the module state is left as it is.
        val moduleState = tertiary as ModuleState?

        // Step 1: Log start of SDK initialization
        instance.logger.log(3, message = InitLogMessage(sdkConfig, 0))

        // Step 2: Storage and encryption setup
        val applicationContext = appContext.applicationContext
        // Created before the try so the catch block can still pass it to the failure log message.
        val storageComponents = StorageComponents(applicationContext, instance, 1)
        try {
            instance.logger.log(message = StorageLogMessage(8, storageComponents))

            val appId = instance.instanceMeta.appId
            PreferenceProvider.getInstance()
            // The stored int is used directly as an index into EncryptionType.values(). With no
            // stored value, the NON_ENCRYPTED ordinal is the default. An out-of-range index
            // throws, and the catch below logs it and skips the rest of the storage setup.
            var encryptionType = EncryptionType.values()[
                PreferenceProvider.getPreferences(applicationContext).getInt(
                    "is_storage_encryption_enabled$appId",
                    EncryptionType.NON_ENCRYPTED.ordinal
                )
            ]

            var prefStateStr = PreferenceProvider.getPreferences(applicationContext).getString(
                "core_moengage_pref_state$appId", null
            )
            // enumValueOf throws IllegalArgumentException for a name PrefState doesn't define,
            // which also lands in the catch.
            var prefState: PrefState? = prefStateStr?.let { enumValueOf<PrefState>(it) }
            // Fallback when no state string is stored: stored type ENCRYPTED gives ENCRYPTED_V1,
            // anything else gives NON_ENCRYPTED.
            if (prefState == null) {
                prefState = if (encryptionType == EncryptionType.ENCRYPTED) PrefState.ENCRYPTED_V1 else PrefState.NON_ENCRYPTED
            }

            val encryptionEnabled = instance.initConfig.security.storageEncryption.enabled
            instance.logger.log(message = MessageLogger(storageComponents, encryptionType, prefState, encryptionEnabled))

            // Compares the configured flag with what is on disk. Disabled in config but stored
            // ENCRYPTED leads to decrypt. Enabled but stored NON_ENCRYPTED leads to encrypt.
            // Enabled, stored ENCRYPTED and a state other than ENCRYPTED_V2 passes that state to
            // C. The pairs (enabled, ENCRYPTED, ENCRYPTED_V2) and (disabled, NON_ENCRYPTED) change
            // nothing.
            if (!encryptionEnabled && encryptionType == EncryptionType.ENCRYPTED) {
                instance.logger.log(message = StorageLogMessage(9, storageComponents))
                storageComponents.decrypt(applicationContext, instance, prefState)
            } else if (encryptionEnabled && encryptionType == EncryptionType.NON_ENCRYPTED) {
                instance.logger.log(message = StorageLogMessage(10, storageComponents))
                storageComponents.encrypt(instance, applicationContext)
            } else if (encryptionEnabled && encryptionType == EncryptionType.ENCRYPTED && prefState != PrefState.ENCRYPTED_V2) {
                instance.logger.log(message = StorageLogMessage(11, storageComponents))
                io.sentry.internal.debugmeta.c_2(instance, applicationContext).C(prefState)
            }

            // After any migration, the stored type and state are rewritten from the current
            // config. They are not taken from the values read above, so the next launch sees the
            // same pair and takes no branch. The state comes from
            // StorageUtils.isEncryptionEnabled, which is a separate check from the config flag.
            val finalEncryption = if (!instance.initConfig.security.storageEncryption.enabled) EncryptionType.NON_ENCRYPTED else EncryptionType.ENCRYPTED
            val finalPref = if (StorageUtils.isEncryptionEnabled(instance)) PrefState.ENCRYPTED_V2 else PrefState.NON_ENCRYPTED
            storageComponents.update(finalEncryption, finalPref)
            instance.logger.log(message = StorageLogMessage(12, storageComponents))
        } catch (t: Throwable) {
            instance.logger.log(1, t, message = StorageLogMessage(13, storageComponents))
        }

        // Step 3: Start remote logging for the SDK debugger
        RemoteLogManager.startRemoteLogging(appContext, instance, LoggerConfig.SDK_DEBUGGER)

        // Step 4: Compare the saved environment with the current one
        val messageLogger = PushHelper(4)
        // The environment is read from and written to the instance's own storage provider, not the
        // appId-suffixed shared preferences used in step 2.
        try {
            instance.logger.log(message = InstanceLogMessage(instance, 1))

            val storageProvider = SdkComponentProvider.getStorageProvider(instance, appContext)
            val envStr = (storageProvider.localRepository.storage as PreferenceStorage).preferences
                .getString("core_moengage_environment", null)
            // An unknown stored name makes valueOf throw before the putString below runs, so in
            // that case the new environment is not saved.
            val prevEnv = if (envStr != null) Environment2.valueOf(envStr) else null

            instance.logger.log(message = MultiLogSupplier(7, messageLogger, prevEnv.toString()))

            // The current environment is saved before comparing, so the next launch compares
            // against this run's value whatever the outcome below.
            val newEnv = instance.initConfig.environmentConfig.environment
            (storageProvider.localRepository.storage as PreferenceStorage).preferences
                .putString("core_moengage_environment", newEnv.name)

            // No saved value means a first run: nothing is compared and no data is cleared.
            if (prevEnv == null) {
                instance.logger.log(message = LogMessageSupplier(19, messageLogger))
            } else {
                val isDebuggable = isDebuggable(appContext)
                val envChanged = prevEnv != newEnv
                // Allowed transitions are DEFAULT↔LIVE on non-debuggable builds and DEFAULT↔TEST
                // on debuggable builds. For example, prev TEST with new LIVE is a change that
                // isn't allowed, so SDK data is cleared. Prev DEFAULT with new TEST on a
                // non-debuggable build is also cleared. An unchanged environment makes envChanged
                // false and only logs code 20.
                val validChange = (prevEnv == Environment2.DEFAULT && newEnv == Environment2.LIVE && !isDebuggable) ||
                        (prevEnv == Environment2.LIVE && newEnv == Environment2.DEFAULT && !isDebuggable) ||
                        (prevEnv == Environment2.DEFAULT && newEnv == Environment2.TEST && isDebuggable) ||
                        (prevEnv == Environment2.TEST && newEnv == Environment2.DEFAULT && isDebuggable)

                if (envChanged && !validChange) {
                    instance.logger.log(message = LogMessageSupplier(21, messageLogger))

                    // The in-app, push and Firebase push holders are set up with this instance
                    // before clearSdkData runs.
                    InAppHandlerHolder.init(instance, appContext)
                    PushManager.a(instance, appContext)
                    FirebasePushHelper.init(instance, appContext)
                    messageLogger.clearSdkData(instance, appContext)

                    instance.logger.log(message = LogMessageSupplier(22, messageLogger))
                } else {
                    instance.logger.log(message = LogMessageSupplier(20, messageLogger))
                }
            }
        } catch (t: Throwable) {
            instance.logger.log(1, t, message = LogMessageSupplier(23, messageLogger))
        }

        // Step 5: Store the network data encryption key
        val encryption = instance.initConfig.networkConfig.encryptionConfig
        // The default instance stores primaryKey, and any other instance stores secondaryKey. The
        // key is Base64-decoded and saved as a UTF-8 string. Invalid Base64 makes Base64.decode
        // throw IllegalArgumentException, which is logged through the repository's own
        // sdkInstance, and the encryption config is then not replaced.
        if (encryption.enabled) {
            val key = if (instance.instanceMeta.isDefault) encryption.primaryKey else encryption.secondaryKey
            val logProvider = SdkComponentProvider.getStorageProvider(instance, appContext)
            val localRepository = logProvider.localRepository
            val log = localRepository.sdkInstance as SdkInstanceContext
            try {
                val charset = Charsets.UTF_8
                val decoded = Base64.decode(key.toByteArray(charset), Base64.DEFAULT)
                (localRepository.storage as PreferenceStorage).preferences
                    .putString("network_data_encryption_key", String(decoded, charset))
                // Runs only after the key was stored. It swaps the repository instance's
                // encryptionConfig for a new NetworkEncryptionConfig(true).
                log.initConfig.networkConfig.encryptionConfig = NetworkEncryptionConfig(true)
            } catch (t: Throwable) {
                log.logger.log(1, t, message = RepositoryLogMessage(localRepository, 5))
            }
        }

        // Step 6: Apply the requested SDK state
        if (moduleState != null) {
            // ENABLED calls enable and DISABLED calls disable, both with false as the second
            // argument. Any other ModuleState value is logged and ignored.
            val logConfig = SdkStateHandler(instance, 4)
            instance.logger.log(message = androidx.lifecycle.m0_2(15, logConfig, moduleState))
            when (moduleState) {
                ModuleState.ENABLED -> logConfig.enable(appContext, false)
                ModuleState.DISABLED -> logConfig.disable(appContext, false)
                else -> {}
            }
        }

        // The tracker is marked initialised before remote config loads. Step 11 sets the same flag
        // again before starting the core controller.
        SdkComponentProvider.getDeviceTracker(instance).state.isInitialised = true

        // Step 7: Load remote config
        try {
            instance.logger.log(message = InitLogMessage(sdkConfig, 4))
            // A saved debugger config overrides the remote log config only when enabled and its
            // expiry is in the future. For example, expiry = now + 60000 gives
            // LogConfig(debugger.level, true). Otherwise a debugger config mirroring the remote
            // log level and flag is saved with expiry -1. Since now is always above -1, such a
            // record never counts as active on a later launch.
            var config = FirebasePushHelper(11).loadRemoteConfig(instance, appContext)

            val debugger = SdkComponentProvider.getStorageProvider(instance, appContext).localRepository.getDebuggerConfig()
            val now = System.currentTimeMillis()

            if (debugger.enabled && debugger.expiry > now) {
                instance.logger.log(message = InitLogMessage(sdkConfig, 5))
                config = config.copy(logConfig = LogConfig(debugger.level, true))
            } else {
                instance.logger.log(message = InitLogMessage(sdkConfig, 6))
                SdkComponentProvider.getStorageProvider(instance, appContext)
                    .saveDebuggerConfig(DebuggerConfig(config.logConfig.level, -1L, config.logConfig.enabled))
            }

            // Assigned only after the debugger override, so later steps such as step 9's
            // pushConfig read the final config. If loading throws, instance.config keeps whatever
            // value it had before.
            instance.config = config
            if (config.logConfig.enabled) {
                // This second start uses the REMOTE_CONFIG source and happens only when the final
                // log config is enabled. The start in step 3 always runs with the SDK_DEBUGGER
                // source.
                RemoteLogManager.startRemoteLogging(appContext, instance, LoggerConfig.REMOTE_CONFIG)
            }

            // A locally stored debug-log flag forces the init-time log settings to LogSettings(5,
            // true), whatever the remote config says.
            val sync = SdkComponentProvider.getStorageProvider(instance, appContext).localRepository.isDebugLogEnabled()
            if (sync) {
                instance.initConfig.logConfig = LogSettings(5, true)
            }
        } catch (t: Throwable) {
            instance.logger.log(1, t, message = InitLogMessage(sdkConfig, 7))
        }

        // Step 8: App info
        try {
            // The device info is kept in a static field, so every SDK instance in the process
            // shares the value from the last initSdk call.
            AppInfoProvider.info = getDeviceInfo(appContext)
            instance.logger.log(message = InitLogMessage(sdkConfig, 14))
        } catch (t: Throwable) {
            instance.logger.log(1, t, message = InitLogMessage(sdkConfig, 15))
        }

        // Step 9: Skipped for Segment and mParticle integrations
        val type = instance.initConfig.accountMeta
        // Registration runs when no account type is set, or when it is set to anything other than
        // SEGMENT or M_PARTICLE.
        if (type == null || (type != AccountType.SEGMENT && type != AccountType.M_PARTICLE)) {
            try {
                instance.logger.log(message = InitLogMessage(sdkConfig, 12))
                SdkComponentProvider.getCoreController(instance).register(appContext, instance.config.pushConfig)
            } catch (t: Throwable) {
                instance.logger.log(1, t, message = InitLogMessage(sdkConfig, 13))
            }
        }

        // Step 10: InApp setup
        val inAppHandler = InAppHandlerHolder.handler
        // Runs only when an in-app handler has been installed. The observer check and assignment
        // both happen under the controller's monitor, so two concurrent initSdk calls for one
        // instance attach at most one ConfigChangeObserver to the session handler.
        if (inAppHandler != null) {
            val controller = InAppManagerProvider.get(instance)
            synchronized(controller) {
                controller.sdkInstance.logger.log(message = MessageLambda(18, controller))
                if (controller.observer == null) {
                    val observer = ConfigChangeObserver(controller.sdkInstance, appContext)
                    controller.observer = observer
                    val handler = UserManager.getSessionHandler(controller.sdkInstance)
                    try {
                        handler.observers.add(observer)
                    } catch (t: Throwable) {
                        handler.sdkInstance.logger.log(1, t, message = ObserverLogMessage(16, handler))
                    }
                }
            }
            InAppManagerProvider.getInAppController(instance, appContext).initialise()
            InAppHandlerHolder.initialiseModule(appContext)
        }

        // Step 11: Push initializations
        PushManager.b?.initialise(appContext, instance)
        // Both optional push hooks use ?., so a handler that isn't set is skipped with no error.
        FirebasePushHelper.pushAmpHandler?.initialise(appContext, instance)

        // The core controller is started only after the tracker flag is set again, and the
        // main-looper follow-up is queued last. A throw from start means that follow-up is never
        // posted.
        try {
            instance.logger.log(message = InitLogMessage(sdkConfig, 8))
            SdkComponentProvider.getDeviceTracker(instance).state.isInitialised = true
            SdkComponentProvider.getCoreController(instance).start(appContext)
            // The follow-up task runs on the main looper after this method returns: it registers the
            // activity and process lifecycle callbacks on the builder's application.
            MainThreadHandler.get().execute(WorkTask(22, instance, secondary))
        } catch (t: Throwable) {
            instance.logger.log(1, t, message = InitLogMessage(sdkConfig, 11))
        }
    }

    /**
     * Dispatches on taskType. Apart from the per-branch catches in 5, 8, 13, 15 and 17 and
     * initSdk's per-step catches, exceptions, including ClassCastException from a mismatched slot,
     * propagate out of run to the executing thread.
     */
    override fun run() {
        when (taskType) {
            // Cases 0 to 2 replay a camera2 capture callback on this Runnable's thread. The
            // session, request and result or failure are taken from payload, secondary and
            // tertiary in that order.
            0 -> ((target as CaptureCallbackHolder).callback as CameraCaptureSession.CaptureCallback)
                .onCaptureCompleted(payload as CameraCaptureSession, secondary as CaptureRequest, tertiary as TotalCaptureResult)
            1 -> ((target as CaptureCallbackHolder).callback as CameraCaptureSession.CaptureCallback)
                .onCaptureProgressed(payload as CameraCaptureSession, secondary as CaptureRequest, tertiary as CaptureResult)
            2 -> ((target as CaptureCallbackHolder).callback as CameraCaptureSession.CaptureCallback)
                .onCaptureFailed(payload as CameraCaptureSession, secondary as CaptureRequest, tertiary as CaptureFailure)
            // Saves the direction string on the fragment and shows it in the TextView. The
            // ImageView's id picks the visibility: the up id shows s and hides t, the right id
            // shows t and hides s, and a null ImageView or any other id hides both.
            3 -> {
                val fragment = target as TorvenorMLCameraFragment
                val direction = payload as String
                val view = secondary as TextView
                fragment.q1 = direction
                view.text = direction

                when ((tertiary as ImageView?)?.id) {
                    R.id.torvenor_direction_up -> {
                        fragment.s.visibility = View.VISIBLE
                        fragment.t.visibility = View.GONE
                    }
                    R.id.torvenor_direction_right -> {
                        fragment.t.visibility = View.VISIBLE
                        fragment.s.visibility = View.GONE
                    }
                    else -> {
                        fragment.t.visibility = View.GONE
                        fragment.s.visibility = View.GONE
                    }
                }
            }

            // The slots are forwarded unchanged to the surface request's invoke.
            4 -> (target as CameraSurfaceRequest).invoke(payload as RegistrationKey, secondary as Executor, tertiary as ReceiverCallback)
            // Registration with the token happens only when all of these hold: stored config
            // enabled, FCM not opted out, security enabled, the user registration check passing,
            // and a non-blank deviceId. For example, a deviceId of "  " is blank, so nothing is
            // registered and nothing is logged. Any exception is logged with FcmLogMessage code 0.
            5 -> {
                val context = target as Context
                val handler = payload as FcmController
                val deviceId = secondary as String
                val data = tertiary as String

                try {
                    val repository = RepositoryProvider.getRepository(handler.sdkInstance, context)
                    val config = repository.storage
                    if (config.getConfig().isEnabled && !handler.sdkInstance.initConfig.fcmConfig.isOptedOut) {
                        val storageContext = config.context
                        val storageInstance = config.sdkInstance
                        var canRegister = true
                        // If either check fails, the empty-unique-id message is logged and
                        // registration is skipped.
                        if (!isSecurityEnabled(storageInstance) || !checkUserRegistration(storageInstance, storageContext)) {
                            storageInstance.logger.log(message = CoreLogMessage.uniqueIdEmptyMessage)
                            canRegister = false
                        }
                        // isEnabled is read a second time here, right before registering.
                        if (canRegister && !deviceId.isBlank() && config.getConfig().isEnabled) {
                            handler.register(context, deviceId, data)
                        }
                    }
                } catch (t: Throwable) {
                    handler.sdkInstance.logger.log(1, t, message = FcmLogMessage(handler, 0))
                }
            }

            6 -> initSdk()
            // Starts a test in-app session with an event stamped with the current time. The local
            // payload shadows the constructor property from here on.
            7 -> {
                val instance = target as SdkInstanceContext
                val context = payload as Context
                val testSession = secondary as TestInAppSession
                val payload = tertiary as JSONObject

                val manager = InAppManagerProvider.get(instance)
                val event = LifecycleEvent(testSession.campaignId, payload, System.currentTimeMillis(), testSession.testName)
                val managerInstance = manager.sdkInstance
                managerInstance.logger.log(message = TestSessionLogMessage(manager, event, 0))

                val controller = InAppManagerProvider.getController(managerInstance, context)
                val current = controller.current()

                // With no current session, a new one starts directly. Otherwise the manager's
                // session is replaced with the new event first. Termination of the old session,
                // tagged NEW_SESSION_STARTED, is then queued on pushHandler rather than run here.
                if (current == null) {
                    managerInstance.logger.log(message = InAppLogMessage(0, manager))
                    manager.startNewSession(context, event)
                } else {
                    manager.session = event
                    managerInstance.logger.log(message = InAppLogMessage(1, manager))
                    val task = createSessionTerminationTask(
                        context,
                        managerInstance,
                        SessionTerminationMeta(SessionEventType.NEW_SESSION_STARTED, current)
                    )
                    managerInstance.pushHandler.submit(task)
                }
            }

            // Delivers a triggered in-app campaign. Each early return leaves run entirely after
            // logging why: in-app disabled, no campaign selected, no event for that id, or no
            // payload fetched.
            8 -> {
                val context = target as Context
                val sdkInstance = payload as SdkInstanceContext
                val campaignMap = secondary as LinkedHashMap<*, *>
                val delivery = CampaignDelivery(sdkInstance, context)

                try {
                    sdkInstance.logger.log(message = TriggeredInAppLogLambda(delivery, 0))

                    if (!InAppUtils.isInAppEnabled(sdkInstance, context)) {
                        sdkInstance.logger.log(message = InAppLogMessage(27, delivery))
                        return
                    }

                    InAppUtils.refreshInAppConfig(sdkInstance, context)
                    // Only keys that are Campaign instances are offered for selection. The chosen
                    // id is then used as the key to look up the triggering Event in the same map.
                    val campaignId = delivery.selectFirstCampaign(campaignMap.keys.filterIsInstance<Campaign>())
                    if (campaignId == null) {
                        sdkInstance.logger.log(message = DeliveryLogMessage(delivery, 4))
                        return
                    }

                    sdkInstance.logger.log(message = SuitableCampaignLogLambda(delivery, campaignId, 4))

                    val campaign = campaignMap[campaignId] as Event?
                    if (campaign == null) {
                        sdkInstance.logger.log(1, message = DeliveryLogMessage(delivery, 2))
                        return
                    }

                    val attributes = campaign.attributes
                    val payloadObj = delivery.fetchCampaignPayload(
                        campaignId,
                        CampaignData(campaign.name, getSdkVersion(), attributes)
                    )
                    if (payloadObj == null) {
                        sdkInstance.logger.log(1, message = DeliveryLogMessage(delivery, 3))
                        return
                    }

                    // Display priority is as follows. An eligible campaign goes to the manager's
                    // show with the optional listener. Otherwise a SELF_HANDLED template goes to
                    // the self-handled path, which also receives the listener. Anything else goes
                    // to the view handler, which gets no listener.
                    val isEligible = InAppUtils.isCampaignEligible(campaignId)
                    val listener = tertiary as SelfHandledAvailableListener?
                    if (isEligible) {
                        sdkInstance.logger.log(message = InAppLogMessage(28, delivery))
                        InAppManagerProvider.get(sdkInstance).show(context, campaignId, payloadObj, listener)
                    } else if (payloadObj.templateType == "SELF_HANDLED") {
                        sdkInstance.logger.log(message = InAppLogMessage(29, delivery))
                        InAppUtils.showSelfHandledCampaign(sdkInstance, payloadObj as SelfHandledPayload, campaignId, listener)
                    } else {
                        sdkInstance.logger.log(message = DeliveryLogMessage(delivery, 0))
                        InAppManagerProvider.get(sdkInstance).viewHandler.show(context, campaignId, payloadObj)
                    }
                } catch (t: Throwable) {
                    sdkInstance.logger.log(1, t, message = DeliveryLogMessage(delivery, 1))
                }
            }

            // Dismisses a shown in-app. Both branches end by removing the campaign id from the
            // visible set and dismissing with LogAction.DISMISS.
            9 -> {
                val handler = target as InAppHandler
                val context = payload as Context
                val config = secondary as InAppConfigMeta
                val event = tertiary as String

                if (config.inAppType == "NON_INTRUSIVE") {
                    InAppUtils.showNonIntrusive(handler.sdkInstance, config, event)

                    // Lazily creates the shared MultiPurposeHandler. The second null check inside
                    // the class lock stops two threads from each installing their own instance.
                    var multiHandler = MultiPurposeHandler.instance
                    if (multiHandler == null) {
                        synchronized(MultiPurposeHandler::class.java) {
                            multiHandler = MultiPurposeHandler.instance
                            if (multiHandler == null) {
                                multiHandler = MultiPurposeHandler(0)
                            }
                            MultiPurposeHandler.instance = multiHandler
                        }
                    }

                    try {
                        Logger.print(message = ConfigChangeLogLambda2(multiHandler!!, config, 0))
                        // Removes only the first cached non-intrusive entry whose campaignId
                        // matches. If none matches, the cache is left unchanged.
                        val inAppItem = (InAppCache.nonIntrusiveCampaigns as Iterable<*>)
                            .firstOrNull { (it as InAppConfigMeta).campaignId == config.campaignId } as InAppConfigMeta?
                        if (inAppItem != null) InAppCache.nonIntrusiveCampaigns.remove(inAppItem)
                    } catch (t: Throwable) {
                        Logger.print(1, t, message = MessageLambda(9, multiHandler!!))
                    }

                } else {
                    ActivityProvider.setShowing(false)
                    var multiHandler = MultiPurposeHandler.instance
                    if (multiHandler == null) {
                        synchronized(MultiPurposeHandler::class.java) {
                            multiHandler = MultiPurposeHandler.instance
                            if (multiHandler == null) {
                                multiHandler = MultiPurposeHandler(0)
                            }
                            MultiPurposeHandler.instance = multiHandler
                        }
                    }
                    // For intrusive in-apps, the showing flag is reset before the handler's
                    // pending state is cleared.
                    multiHandler!!.clearPendingState()
                }

                InAppCache.visibleCampaigns.remove(config.campaignId)

                InAppManagerProvider.get(handler.sdkInstance).dismiss(config, LogAction.DISMISS)
            }

            // Writes three kinds of data, all keyed by the payload string. The markable
            // reference's value is written only when it is non-null. The map and list are written
            // only when non-empty, so empty input causes no store call.
            10 -> {
                val repository = target as LocalRepository
                val appId = (repository.markableReference as AtomicMarkableReference<*>).reference as String?
                val campaignIds = payload as String
                val remote = repository.store as RemoteStore

                if (appId != null) {
                    remote.writeValue(campaignIds, (repository.markableReference as AtomicMarkableReference<*>).reference as String?)
                }

                val eventData = secondary as Map<*, *>
                if (eventData.isNotEmpty()) {
                    remote.writeKeys(campaignIds, eventData, false)
                }

                val trackedEvents = tertiary as List<*>
                if (trackedEvents.isNotEmpty()) {
                    remote.writeItems(campaignIds, trackedEvents)
                }
            }
            // Completes any pending task and clears it before releasing the Surface. The request
            // and output fields are cleared only when they are the very instances (===) passed in,
            // so a newer request or output installed meanwhile is kept.
            11 -> {
                val cameraTask = target as CameraTask
                DebugLog.debug("TextureViewImpl", "Safe to release surface.")
                val pendingTask = cameraTask.pendingTask
                if (pendingTask != null) {
                    pendingTask.complete()
                    cameraTask.pendingTask = null
                }
                (payload as Surface).release()
                if (cameraTask.surfaceRequest === secondary as SurfaceRequestHolder?) {
                    cameraTask.surfaceRequest = null
                }
                if (cameraTask.surfaceOutput === tertiary as SurfaceHandle?) {
                    cameraTask.surfaceOutput = null
                }
            }
            // Cancels the work spec on every scheduler in the list before scheduling again through
            // Schedulers.schedule with the same schedulers, configuration and database.
            12 -> {
                val jobs = target as List<*>
                for (job in jobs) {
                    (job as Scheduler).cancel((payload as WorkId).workSpecId)
                }
                Schedulers.schedule(secondary as WorkConfiguration, tertiary as WorkDatabase, jobs as List<Scheduler>)
            }
            // Initialises a named Firebase app and completes the caller's TaskCompletionSource in
            // tertiary with either an InitializeResponse or the exception.
            13 -> {
                val options = payload as FirebaseConfig
                val dispatchRunnable = tertiary as TaskCompletionSource
                val taskHolder = target as FlutterFirebaseCore

                var firebaseOptions: FirebaseOptions? = null
                var msg: String? = null

                try {
                    val apiKey = options.apiKey
                    // checkNotEmpty throws for a null or empty key or app id. The exception is
                    // then delivered through setException, and the branch returns before any app
                    // is created.
                    Preconditions.checkNotEmpty(apiKey, "ApiKey must be set.")
                    val appId = options.appId
                    Preconditions.checkNotEmpty(appId, "ApplicationId must be set.")
                    firebaseOptions = FirebaseOptions(
                        appId,
                        apiKey,
                        options.projectId,
                        options.databaseUrl,
                        options.gcmSenderId,
                        options.storageBucket,
                        options.measurementId
                    )
                    try {
                        // Looper.prepare throws when the thread already has a Looper, so that
                        // failure is swallowed and the branch continues.
                        Looper.prepare()
                    } catch (t: Exception) {
                        // Ignored
                    }
                    msg = options.message
                } catch (e: Exception) {
                    dispatchRunnable.setException(e)
                    return
                }

                val appName = secondary as String
                try {
                    msg?.let {
                        // The message is recorded under the app name before initialisation, and
                        // only when one was supplied.
                        FlutterFirebaseCore.appMessages[appName] = it
                    }
                    // The worker posted to the cached thread pool is handed a new
                    // TaskCompletionSource, and this thread blocks in TaskUtils.await until its
                    // task finishes. A failure from initialize or await reaches the catch and is
                    // passed to the caller's source.
                    val firebaseApp = FirebaseApp.initialize(taskHolder.context, appName, firebaseOptions!!)
                    val taskCompletionSource = TaskCompletionSource()
                    FlutterFirebasePlugin.cachedThreadPool.execute(
                        androidx.camera.core.impl.H_2(taskHolder, firebaseApp, taskCompletionSource, 5)
                    )
                    val result = TaskUtils.await(taskCompletionSource.task) as InitializeResponse
                    dispatchRunnable.setResult(result)
                } catch (e: Exception) {
                    dispatchRunnable.setException(e)
                }
            }

            14 -> {
                val box = secondary as Ref.ObjectRef<*>
                val wrapper = payload as FormFragment.Text
                val blocks = tertiary as BlocksView
                val fragment = target as FormFragment
                // The slots are passed in a different order from how they are stored: fragment,
                // text, ref box, blocks.
                FormFragment.Text.c(fragment, wrapper, box, blocks)
            }

            // Sends an encoded event to the backend registered under the context's name and
            // reports the outcome through the callback. An unregistered name gives
            // IllegalArgumentException, and any exception while sending or storing is passed to
            // the callback.
            15 -> {
                val context = payload as TransportContext
                val name = context.backendName
                val callback = secondary as EventCallback
                val payloadData = tertiary as EncodedPayload
                val taskHolder = target as EventStore

                val logger = EventStore.LOGGER

                try {
                    val config = taskHolder.backendRegistry.get(name)
                    if (config == null) {
                        val msg = "Transport backend '$name' is not registered"
                        logger.warning(msg)
                        callback.onComplete(IllegalArgumentException(msg))
                    } else {
                        // The send response is recorded inside a database transaction, and success
                        // is reported only after runInTransaction returns.
                        val response = (config as BackendConfig).send(payloadData)
                        (taskHolder.guard as EventDatabase).runInTransaction(DeferredTask(taskHolder, context, response, 17))
                        callback.onComplete(null)
                    }
                } catch (e: Exception) {
                    logger.warning("Error scheduling event ${e.message}")
                    callback.onComplete(e)
                }
            }

            // Reports an error to the forwarder's result handler: payload is the code, secondary
            // the message and tertiary the optional details.
            16 -> {
                val handler = (target as ResultForwarder).result
                val message = secondary as String
                val arg = tertiary
                handler.error(payload as String, message, arg)
            }

            17 -> {
                val view = target as View
                val canvas = payload as Canvas
                val latch = secondary as CountDownLatch
                // The latch is counted down only after draw returns. A throw is logged at ERROR
                // through the ILogger in tertiary instead.
                try {
                    view.draw(canvas)
                    latch.countDown()
                } catch (e: Throwable) {
                    val logger = tertiary as ILogger
                    logger.g(I0.ERROR, "Taking screenshot failed (view.draw).", e)
                }
            }

            18 -> {
                val instance = target as SdkInstanceContext
                val appContext = payload as Context
                val eventName = secondary as String
                val properties = tertiary as Properties
                // Tracks one named event with its properties through the instance's core
                // controller.
                SdkComponentProvider.getCoreController(instance).track(appContext, eventName, properties)
            }

            // Sends a WebView request error to the Dart side over a Pigeon channel. The argument
            // list is ordered handler, WebView, request, error, and the reply goes to a
            // ReplyHandler wrapping a new MethodResultWrapper.
            19 -> {
                val callback = MethodResultWrapper(24)
                val handlerInstance = target as WebViewHandler
                val wrapper = handlerInstance.api
                val validWebView = payload as WebView
                val request = secondary as WebResourceRequest
                val error = tertiary as WebResourceError
                val argList = listOf(handlerInstance, validWebView, request, error)
                val codec = wrapper.registrar
                val message = codec.getCodec()
                val binaryMessenger = codec.binaryMessenger as BinaryMessenger
                val params = com.google.firebase.messaging.s_2(
                    binaryMessenger,
                    "dev.flutter.pigeon.webview_flutter_android.WebViewClient.onReceivedRequestError",
                    message,
                    null
                )
                params.S(argList, ReplyHandler(8, callback))
            }

            // Same pattern as case 19 for an HTTP error response, on its own channel name and
            // using ErrorReplyHandler for the reply.
            20 -> {
                val callback = MethodResultWrapper(24)
                val handlerInstance = target as WebViewHandler
                val wrapper = handlerInstance.api
                val webView = payload as WebView
                val request = secondary as WebResourceRequest
                val response = tertiary as WebResourceResponse
                val argList = listOf(handlerInstance, webView, request, response)
                val codec = wrapper.registrar
                val message = codec.getCodec()
                val binaryMessenger = codec.binaryMessenger as BinaryMessenger
                val params = com.google.firebase.messaging.s_2(
                    binaryMessenger,
                    "dev.flutter.pigeon.webview_flutter_android.WebViewClient.onReceivedHttpError",
                    message,
                    null
                )
                params.S(argList, ErrorReplyHandler(callback, 6))
            }

            21 -> {
                MLKitFaceHelper.b(target as MLKitFaceHelper, payload as Bitmap, secondary as HVGenericCallback, tertiary as ExecutorService)
            }

            22 -> {
                // The slots are not in argument order here: secondary holds the RequestInfo and
                // tertiary the LoadPayload, while the event's index is read from target.
                val state = (target as IndexedEvent).index
                val repo = payload
                val url = tertiary as LoadPayload
                val auth = secondary as RequestInfo
                (repo as HttpRequest).dispatch(state, auth, url)
            }

            else -> {
                // Handles every taskType outside 0 to 22. The request is removed from the pending
                // list before it is opened. The opened future and a second future from
                // FutureUtils.propagate are then combined into one ListFuture, with the listener
                // from tertiary attached.
                val builder = target as ViewBuilder
                val request = payload as com.google.firebase.messaging.r_2
                builder.pendingRequests.remove(request)
                val future = builder.openRequest(request)
                val result = secondary as CameraOutput
                result.a()
                val mediaList = ArrayList(Arrays.asList(future, FutureUtils.propagate(result.e)))
                ListFuture(mediaList, false, DirectExecutors.get()).addListener(tertiary as CompletionListener, DirectExecutors.get())
            }
        }
    }
}
