/*
 * Runs one of several separate tasks, picked by caseSelector, after casting owner and arg1 to arg4
 * to the types that case expects. Cases 1 and 0 work as a pair: the secondary constructor builds
 * case 1, and case 1 submits a case 0 instance as a job that checks and shows an in-app campaign.
 * Case 2 applies update rules to named WorkManager work and falls back to the DeferredAction in
 * arg3 to enqueue new work. The remaining cases recover a sign-in error through an activity,
 * capture a view hierarchy for a waiting thread, release an AudioTrack, and forward an HTTP auth
 * request over a Flutter message channel.
 */
package app.handlers

import android.content.Context
import android.content.Intent
import android.media.AudioTrack
import android.os.Handler
import android.view.View
import android.webkit.HttpAuthHandler
import android.webkit.WebView
import app.audio.AudioReleaseState
import app.audio.AudioTrackParams
import results.MethodResultWrapper as IndexedCallback
import app.campaign.Campaign
import runnables.IndexedRunnable
import app.inapp.actions.InAppActionHandler
import app.internal.WorkUpdater
import app.logging.Logger2
import io.flutter.plugin.common.BinaryMessenger as Messenger
import app.model.SdkInstanceContext
import android.os.ConditionVariable as ModuleConfig
import app.inapp.model.CampaignPayload
import app.inapp.model.SelfHandledPayload
import webview.ReplyHandler as ResultRelay
import app.webview.WebViewHandler as WebViewClientInstance
import operation.FailureState as OperationFailure
import operation.SuccessState
import androidx.work.WorkRequest as PeriodicRequest
import androidx.work.WorkInfo.State as WorkState
import androidx.work.impl.WorkManagerImpl as TaskManager
import app.workspec.SpecRecord
import com.google.android.gms.auth.UserRecoverableAuthException
import com.google.firebase.messaging.s_2
import com.moengage.inapp.listeners.SelfHandledAvailableListener
import com.newrelic.agent.android.instrumentation.LogInstrumentation
import core.task.Job
import io.flutter.plugins.googlesignin.c_2
import io.flutter.plugins.googlesignin.e_2
import io.flutter.plugins.googlesignin.f_2
import io.sentry.I0
import io.sentry.ILogger
import io.sentry.android.core.ViewHierarchyEventProcessor
import java.util.ArrayList
import java.util.concurrent.CountDownLatch
import java.util.concurrent.atomic.AtomicReference

class TaskRunnable(
    @JvmField val arg1: Any?,
    @JvmField val owner: Any?,
    @JvmField val arg2: Any?,
    @JvmField val arg3: Any?,
    @JvmField val arg4: Any?,
    @JvmField val caseSelector: Int,
) : Runnable {

    /**
     * Builds case 1 with context in arg1 and the controller in owner, which is the slot layout
     * case 1 reads back.
     */
    internal constructor(
        inAppController: InAppController,
        context: Context,
        campaign: Campaign,
        campaignPayload: CampaignPayload,
        selfHandledAvailableListener: SelfHandledAvailableListener?,
    ) : this(context, inAppController, campaign, campaignPayload, selfHandledAvailableListener, 1)

    /**
     * A constructor slot of the wrong type throws ClassCastException at the cast that reads it.
     */
    override fun run() {
        when (caseSelector) {
    0 -> {
        // Case 1 builds this case with owner holding the SDK instance rather than the controller,
        // and the listener may be null.
        val selfHandledAvailableListener = arg4 as SelfHandledAvailableListener?
        val context = arg1 as Context
        val sdkInstance = owner as SdkInstanceContext
        val campaign = arg2 as Campaign
        val campaignPayload = arg3 as CampaignPayload

        val campaignId = campaignPayload.campaignId
        InAppManagerProvider.inAppGraphModeExclusiveHandler(sdkInstance)
        InAppManagerProvider.delayedInAppGraphModeHandler(sdkInstance, context)

        try {
            Logger2.log(sdkInstance.logger, 0, null, null, CampaignLogLambda(campaignPayload, 6), 7)
            val isDelayedInAppSessionStateSuccess =
                InAppManagerProvider.delayedInAppGraphModeHandler(sdkInstance, context).canShowCampaigns()
            // When the delayed session state disallows campaigns, only a log line is written. An
            // ineligible campaign is dropped without a log at this level.
            if (isDelayedInAppSessionStateSuccess) {
                val isEligibleResult = InAppUtils.isCampaignEligible(context, sdkInstance, campaign, campaignPayload)
                if (isEligibleResult) {
                    // SELF_HANDLED payloads take the listener path and must be SelfHandledPayload,
                    // or the cast throws. Every other template type is rendered by the view
                    // handler.
                    when (campaignPayload.templateType) {
                        "SELF_HANDLED" -> {
                            InAppUtils.showSelfHandledCampaign(
                                sdkInstance,
                                campaignPayload as SelfHandledPayload,
                                campaign,
                                selfHandledAvailableListener
                            )
                        }
                        else -> {
                            InAppManagerProvider.inAppGraphModeExclusiveHandler(sdkInstance)
                                .viewHandler.show(
                                context,
                                campaign,
                                campaignPayload
                            )
                        }
                    }
                }
            } else {
                Logger2.log(
                    sdkInstance.logger, 0, null, null, CampaignLogLambda(campaignPayload, 7),
                    7
                )
            }
        } catch (e: Throwable) {
            // Any failure inside the try, including that cast, is logged and swallowed, and the
            // finally block still runs.
            Logger2.log(sdkInstance.logger, 1, e, null, CampaignLogLambda(campaignPayload, 8), 4)
        } finally {
            Logger2.log(
                sdkInstance.logger, 0, null, null, CampaignLogLambda(campaignPayload, 9),
                7
            )
            // This removal runs on every path through the try, so the campaign id is freed for
            // later processing whether the campaign was shown, skipped or failed.
            val campaignStatusListener = InAppManagerProvider.cacheFor(sdkInstance)
            campaignStatusListener.processingCampaignIds.remove(campaignId)
        }
    }
    1 -> {
        val inAppController = owner as InAppController
        val context = arg1 as Context
        val campaign = arg2 as Campaign
        val campaignPayload = arg3 as CampaignPayload

        val sdkInstance = inAppController.sdkInstance

        // The submitted job wraps a new case 0 runnable, so the eligibility check and display
        // happen when pushHandler runs that job, not on this thread.
        val clearDataRun = sdkInstance.pushHandler

        val selfHandledAvailableListener = arg4 as SelfHandledAvailableListener?

        clearDataRun.submit(
            Job(
                "SHOW_DELAYED_IN_APP_TASK", false,
                TaskRunnable(context, sdkInstance, campaign, campaignPayload, selfHandledAvailableListener, 0)
            )
        )
    }

    2 -> {
        val mTaskManager = arg1 as TaskManager
        val oneTimeWorkName = owner as String
        val listener = arg2 as InAppActionHandler
        val newWorkRunnable = arg3 as DeferredAction
        val workRequest = arg4 as PeriodicRequest
        // Reads every spec stored under the unique name. Each path reports its outcome through
        // listener.markState, except the paths that invoke newWorkRunnable.
        val workSpecDao = mTaskManager.workDatabase.workSpecDao()
        val workSpecIdAndStates = workSpecDao.getWorkSpecIdAndStatesForName(oneTimeWorkName)
        // Work stored as a chain under one name cannot be updated in place. For example, three
        // entries fail here before anything in the database is touched.
        if (workSpecIdAndStates.size > 1) {
            val error = OperationFailure(
                UnsupportedOperationException("Can't apply UPDATE policy to the chains of work.")
            )
            listener.markState(error)
            return
        }
        val workSpecIdAndState = workSpecIdAndStates.firstOrNull()
        // When nothing exists under the name, the DeferredAction enqueues the request as new work.
        if (workSpecIdAndState == null) {
            newWorkRunnable.invoke()
        } else {
            val previousWorkSpecId = workSpecIdAndState.id
            val previousWorkSpec = workSpecDao.getWorkSpec(previousWorkSpecId)
            if (previousWorkSpec == null) {
                val error = OperationFailure(
                    IllegalStateException(
                        "WorkSpec with $previousWorkSpecId, " +
                                "that matches a name \"$oneTimeWorkName\", wasn't found"
                    )
                )
                listener.markState(error)
            } else if (!previousWorkSpec.isPeriodic()) {
                // Only a periodic existing spec may be updated. Any other kind fails with the
                // type-preservation message.
                val error = OperationFailure(
                    UnsupportedOperationException(
                        "Can't update OneTimeWorker to Periodic Worker. Update operation " +
                                "must preserve worker's type."
                    )
                )
                listener.markState(error)
            } else {
                // Cancelled work is not updated: its spec is deleted first so the name is free,
                // and then the request is enqueued fresh.
                if (workSpecIdAndState.state == WorkState.CANCELLED) {
                    workSpecDao.delete(previousWorkSpecId)
                    newWorkRunnable.invoke()
                } else {
                    // Only the id is replaced; the mask keeps every other value of the request's spec.
                    val newWorkSpec = SpecRecord.copyWithDefaults(
                        workRequest.workSpec, workSpecIdAndState.id,
                        null,
                        null,
                        null,
                        0,
                        0L,
                        0,
                        0,
                        0L,
                        0,
                        8388606
                    )
                    // Any Throwable from the update becomes a failure state for the listener
                    // instead of escaping run().
                    try {
                        WorkUpdater.update(
                            mTaskManager.processor, mTaskManager.workDatabase,
                            mTaskManager.configuration, mTaskManager.schedulers,
                            newWorkSpec, workRequest.tags
                        )
                        listener.markState(SuccessState())
                    } catch (throwable: Throwable) {
                        val error = OperationFailure(throwable)
                        listener.markState(error)
                    }
                }
            }
        }
    }

    3 -> {
        val ch = arg1 as c_2
        val hasModeChanged = owner as Boolean
        val recoverableError = arg3 as UserRecoverableAuthException
        val result = arg2 as f_2

        // Recovery is attempted only when hasModeChanged is true and ch.e is null. Otherwise the
        // error's localized message goes straight to result.a.
        if (!hasModeChanged || ch.e != null) {
            result.a(e_2("user_recoverable_auth", recoverableError.localizedMessage))
            return
        }

        val activity = ch.b
        // With a null activity the recovery intent cannot be started, so the message gets the
        // not-in-foreground prefix instead.
        if (activity == null) {
            result.a(
                e_2(
                    "user_recoverable_auth",
                    "Cannot recover auth because app is not in foreground. " +
                            recoverableError.localizedMessage
                )
            )
            return
        }

        val intent = recoverableError.a
        // Without an intent, a log line chosen by the ordinal is written and the error is returned
        // to result. Ordinals above 2 log nothing.
        val recoveryIntent = if (intent == null) {
            when (recoverableError.b.ordinal) {
                0 -> LogInstrumentation.w(
                    "Auth",
                    "Make sure that an intent was provided to class instantiation."
                )
                1 -> LogInstrumentation.e(
                    "Auth",
                    "This shouldn't happen. Gms API throwing this exception should support" +
                            " the recovery Intent."
                )
                2 -> LogInstrumentation.e(
                    "Auth",
                    "this instantiation of UserRecoverableAuthException doesn't support an Intent."
                )
            }
            null
        } else {
            // The Intent copy constructor gives the started activity its own instance rather than
            // the exception's object.
            Intent(intent)
        }

        if (recoveryIntent == null) {
            result.a(e_2("user_recoverable_auth", recoverableError.localizedMessage))
            return
        }

        val dataString = arg4 as String?
        ch.a("getTokens", null, null, null, result, dataString)
        // ch.a receives "getTokens", result and the optional dataString before
        // startActivityForResult runs, so that call always comes before the launch.
        activity.startActivityForResult(recoveryIntent, 53294)
    }

    4 -> {
        // The hierarchy reaches another thread through hint. latch is counted down only after
        // hint.set, so a thread woken by the latch finds the value already stored.
        val hint = arg1 as AtomicReference<io.sentry.protocol.E_2>
        val view = owner as View
        val ignoredViews = arg2 as List<*>
        val latch = arg3 as CountDownLatch
        try {
            val windows = ArrayList<io.sentry.protocol.G_2>(1)
            val systemViewHierarchy = io.sentry.protocol.E_2("android_view_system", windows)
            val rootNode = ViewHierarchyEventProcessor.g(view)
            // The root node returned by g is placed in windows before f is called with that node
            // and ignoredViews.
            windows.add(rootNode)
            ViewHierarchyEventProcessor.f(view, rootNode, ignoredViews)
            hint.set(systemViewHierarchy)
            latch.countDown()
        } catch (throwable: Throwable) {
            (arg4 as ILogger).g(I0.ERROR, "Failed to process view hierarchy.", throwable)
        }
    }

    5 -> {
        val audioTrack = arg1 as AudioTrack
        // owner may be null, and then no callback is posted.
        val handlerReference = owner as MultiPurposeHandler?
        val handler = arg2 as Handler
        val callback = arg3 as AudioTrackParams
        val moduleConfig = arg4 as ModuleConfig

        // flush and release run first, and the finally bookkeeping runs even if either of them
        // throws.
        try {
            audioTrack.flush()
            audioTrack.release()
        } finally {
            if (handlerReference != null) {
                // Posting is skipped when the handler's looper thread has ended, because no thread
                // would then run the callback.
                if (handler.looper.thread.isAlive) {
                    handler.post(IndexedRunnable(22, handlerReference, callback))
                }
            }
            // Opening the ConditionVariable releases any thread blocked on it waiting for this
            // release to finish.
            moduleConfig.open()
            // pendingReleaseCount is shared across instances and changed only under
            // AudioReleaseState.lock. With 2 pending, the first release leaves 1. The second
            // reaches 0, shuts the executor down and clears the field.
            synchronized(AudioReleaseState.lock) {
                AudioReleaseState.pendingReleaseCount--
                if (AudioReleaseState.pendingReleaseCount == 0) {
                    AudioReleaseState.releaseExecutor.shutdown()
                    AudioReleaseState.releaseExecutor = null
                }
            }
        }
    }
    else -> {
        val replyTo = IndexedCallback(24)
        val instance = arg1 as WebViewClientInstance
        val instanceManager = instance.api
        val view = owner as WebView
        val handler = arg2 as HttpAuthHandler
        val host = arg3 as String
        val realm = arg4 as String
        // The payload is a list in fixed order: client instance, web view, auth handler, host,
        // realm. The reply goes to replyTo through ResultRelay.
        val wrapped = listOf(instance, view, handler, host, realm)
        val registrar = instanceManager.registrar
        val codec = registrar.getCodec()
        // The message is delivered only if this name matches the handler registered on the other
        // end of the binary messenger.
        val channelName = "dev.flutter.pigeon.webview_flutter_android.WebViewClient.onReceivedHttpAuthRequest"
        val channel = s_2(registrar.binaryMessenger as Messenger, channelName, codec, null)
        channel.S(wrapped, ResultRelay(replyTo, 3))
    }
}

// Every case reaches this line except the early returns in cases 2 and 3.
return Unit
    }
}
