/*
 * Implements several listener interfaces on one object whose target is set by the constructor
 * chosen. Each callback casts target to the type it expects, so an instance only serves the
 * callbacks that match its target. A latch target is counted down on success, failure or cancel.
 * An activity target gets a sign-in state loader and is finished when loading ends. log routes
 * messages to channels of a ConfigChangeMeta target.
 */
package app.inapp.actions

import accessibility.NodeInfo
import accessibility.NodeProvider
import accessibility.NodeProviderApi26
import android.app.Service
import android.os.Build
import android.os.Bundle
import app.widget.WidgetHolder
import clients.ClientRegistry
import com.google.android.gms.auth.api.signin.internal.SignInHubActivity
import com.google.android.gms.internal.measurement.s4_2
import drm.EventDispatcher
import drm.SessionError
import drmcrypto.CryptoSettings
import extraction.ExtractionState
import guards.Guard
import loaderbase.DataLoader
import loaders.LoaderListener
import loading.LoadCallback
import loading.LoadTask
import loading.RetryDecision
import loading.TaskLoader
import mediacommon.MediaConstants
import paging.PageListener
import pigeon.BinaryMessengerHolder
import pools.InstancePool
import sessions.SessionCallback
import signin.SignInStateLoader
import tasks.CancelListener
import tasks.FailureListener
import tasks.SuccessListener
import java.io.IOException
import java.util.UUID
import java.util.concurrent.CountDownLatch

// Shared callback object; what [target] holds depends on the constructor used.
open class SignInLoaderCallbacks : PageListener, SuccessListener, FailureListener, CancelListener, LoadCallback, LoaderListener, SessionCallback {
    val target: Any?

    constructor(target: Any?) {
        this.target = target
    }

    /**
     * Keeps the application context, not the service, and checks both for null first.
     */
    constructor(context: Service) {
        Guard.checkNotNull(context)
        val applicationContext = context.applicationContext
        Guard.checkNotNull(applicationContext)
        target = applicationContext
    }

    constructor(pigeonRegistrar: BinaryMessengerHolder) {
        target = pigeonRegistrar
    }

    /**
     * 9 selects a node provider built around this object, using the API 26 variant on SDK 26 and
     * later. 11 gives InstancePool(9). Any other value, such as 0, gives a latch of count 1, the
     * only target the success, failure and cancel callbacks accept.
     */
    constructor(customCallback: Int) {
        target = when (customCallback) {
            9 -> if (Build.VERSION.SDK_INT >= 26) NodeProviderApi26(this) else NodeProvider(this)
            11 -> InstancePool(9)
            else -> CountDownLatch(1)
        }
    }

    /**
     * The latch starts at 1, so the first of success, failure or cancel releases every waiter;
     * later calls leave it at zero.
     */
    override fun onFailure(exception: Exception) {
        (target as CountDownLatch).countDown()
    }

    override fun onSuccess(result: Any?) {
        (target as CountDownLatch).countDown()
    }

    /**
     * Needs an activity-built instance; the loader receives the activity and the shared client
     * registry.
     */
    override fun onCreateLoader(
        id: Int,
        args: Bundle?
    ): DataLoader {
        val signInHubActivity = target as SignInHubActivity
        val clients = ClientRegistry.clients
        synchronized(clients) {}
        return SignInStateLoader(
            signInHubActivity,
            clients
        )
    }

    /**
     * The activity's h1 and i1 go to setResult before finish, so the result is in place when the
     * activity closes.
     */
    override fun onLoadFinished(loader: DataLoader, result: Any?) {
        val activity = target as SignInHubActivity
        activity.setResult(activity.h1, activity.i1)
        activity.finish()
    }

    override fun onLoaderReset(loader: DataLoader) {
    }

    override fun onCanceled() {
        (target as CountDownLatch).countDown()
    }

    override fun onScrolled(
        position: Int,
        offset: Float
    ) {
    }

    override fun onStateChanged(state: Int) {
    }

    override fun onSelected(position: Int) {
    }

    override fun onLoadCompleted(
        task: LoadTask,
        elapsedMs: Long,
        durationMs: Long
    ) {
    }

    override fun onLoadCanceled(
        task: LoadTask,
        elapsedMs: Long,
        durationMs: Long,
        released: Boolean
    ) {
    }

    /**
     * Always answers NO_RETRY whatever errorCount is, so this callback never asks for a failed
     * load to be retried.
     */
    override fun onLoadError(
        task: LoadTask,
        elapsedMs: Long,
        durationMs: Long,
        exception: IOException?,
        errorCount: Int
    ): RetryDecision {
        val state = target as ExtractionState
        if (!state.released) {
            val data = state.measurementData
        }
        return TaskLoader.NO_RETRY
    }

    fun getSchemeUuid(): UUID =
        MediaConstants.UUID_NIL

    /**
     * A null target gives null; a target that is not a SessionError makes the cast throw.
     */
    fun getError(): SessionError? =
        target as SessionError?

    fun getState(): Int =
        1

    fun findFocus(focus: Int): NodeInfo? =
        null

    fun createNodeInfo(virtualViewId: Int): NodeInfo? =
        null

    fun acquire(dispatcher: EventDispatcher?) {
    }

    fun requiresSecureDecoder(mimeType: String?): Boolean =
        false

    fun release(dispatcher: EventDispatcher?) {
    }

    fun getCryptoConfig(): CryptoSettings? =
        null

    fun performAction(virtualViewId: Int, action: Int, arguments: Bundle?): Boolean =
        false

    /**
     * The level's ordinal picks the channel: 0 is debug, 1 an error channel, 4 a warning channel,
     * 3 verbose, and anything else info. For errors and warnings fromService wins over fromClient,
     * so with both true the service channel is used.
     */
    fun log(level: s4_2, message: String?, args: List<*>, fromService: Boolean, fromClient: Boolean) {

        val typeValues: Int = level.ordinal
        val channel: LogChannel
        val widgetHolder: ConfigChangeMeta =
            target as ConfigChangeMeta
        if (typeValues == 0) {
            channel = widgetHolder.getLogs().debug
        } else if (typeValues == 1) {
            channel =
                if (fromService) widgetHolder.getLogs().serviceError else if (!fromClient) widgetHolder.getLogs().error else widgetHolder.getLogs().clientError
        } else if (typeValues == 4) {
            channel =
                if (fromService) widgetHolder.getLogs().serviceWarning else if (!fromClient) widgetHolder.getLogs().warning else widgetHolder.getLogs().clientWarning
        } else if (typeValues == 3) {
            channel = widgetHolder.getLogs().verbose
        } else {
            channel = widgetHolder.getLogs().info
        }

        val key: String? = message
        val size: Int = args.size
        // One to three args go to the matching overload. Zero or more than three args are dropped
        // and only the message is logged, so four args end in log(key).
        if (size == 1) {
            channel.logWithArg(args[0], key)
        } else if (size == 2) {
            channel.logWithTwoArgs(args[0], args[1], key)
        } else if (size != 3) {
            channel.log(key)
        } else {
            channel.logWithThreeArgs(args[0], args[1], args[2], key)
        }
    }
}
