/*
 * Starts the SDK and wires the plugin's callbacks into it. initialize builds the SDK object from
 * the builder, passes it with the module state to the core initializer, and then registers
 * listeners for the builder's app id. Push and in-app listeners are attached only when the
 * matching holder is set. Registration finishes by adding token listeners for each push provider
 * whose check passes. Failures are logged at level 1 and not rethrown.
 */
package app.inapp.mapping

import app.account.AccountMeta
import sdkstate.ModuleState
import app.actions.PluginPushCallback
import app.actions.PermissionResultListener
import app.actions.PushTokenListener
import core.SdkBuilder
import app.core.CoreInitializer
import app.internal.FirebaseHelperProvider
import app.log.LogMessageSupplier
import app.log.SdkDispatcher
import app.message.logs.PushInstanceRegistry
import app.push.PushListenerRegistry
import inapp.InAppHandlerHolder
import app.inapp.callbacks.InAppLifecycleListener
import app.inapp.callbacks.SelfHandledListener
import app.callbacks.ClickActionListener
import app.config.ConfigHolder
import sdk.core.internal.SdkInstanceManager
import firebase.push.FirebasePushHelper
import app.plugin.AppContext
import com.moengage.core.MoEngage
import com.moengage.core.internal.push.PushManager
import com.moengage.hms.pushkit.MoEPushKitHelper
import com.moengage.inapp.MoEInAppHelper

/**
 * Initializes MoEngage SDK
 *
 * @param builder configuration of the MoEngage SDK
 * @param sdkState additional SDK State Information
 */
internal fun initialize(builder: SdkBuilder, sdkState: ModuleState) {
    // registerListeners runs inside this try, so any Throwable it throws is also caught and logged
    // here, and initialize itself does not throw.
    try {
        AppContext.logger().log(message = PluginInitializerMessages.message0)
        CoreInitializer.initialize(MoEngage(builder), sdkState)
        registerListeners(builder.appId)
    } catch (exception: Throwable) {
        AppContext.logger().log(1, exception, message = PluginInitializerMessages.message1)
    }
}

/**
 * Configures the push related event listeners
 */
internal fun setUpPushEventListeners() {
    try {
       // The two checks are independent, so both token listeners can be added; the
       // PushTokenListener argument, 1 or 0, is what differs between them.
       if (PushManager.c()) {
            AppContext.logger().log(message = PluginInitializerMessages.message2)
            MoEPushKitHelper.getInstance().addTokenListener(PushTokenListener(1))
        }
        if (PushManager.b()) {
            FirebasePushHelper.addTokenListener(PushTokenListener(0))
        }
    } catch (exception: Throwable) {
        AppContext.logger().log(1, exception, message = PluginInitializerMessages.message3)
    }
}

/**
 * Registers the plugin's push and in-app listeners for the given app id,
 * then sets up the push event listeners.
 */
internal fun registerListeners(appId: String) {
    AppContext.logger().log(
        message = PluginHelperMessages.message29,
    )
    // Without PushManager.b, no push callback, dispatcher or permission listener is set up.
    if (PushManager.b != null) {
        // Gets the shared SdkDispatcher or creates it, checking again under the class lock so that
        // two threads cannot both create one.
        val dispatcher = SdkDispatcher.instance ?: synchronized(SdkDispatcher::class.java) {
            val created = SdkDispatcher.instance ?: SdkDispatcher(0)
            SdkDispatcher.instance = created
            created
        }
        val listener = PluginPushCallback(AccountMeta(appId))
        val sdkInstance = SdkInstanceManager.getInstance(appId)
        // When no SDK instance exists for this app id, the push callback is not attached and only
        // a log line is printed.
        if (sdkInstance == null) {
            FirebasePushHelper.print(message = LogMessageSupplier(1, dispatcher))
        } else {
            PushInstanceRegistry.getPushMessageListener(sdkInstance).pushMessageListener = listener
        }
        if (SdkDispatcher.instance == null) {
            synchronized(SdkDispatcher::class.java) {
                SdkDispatcher.instance = SdkDispatcher.instance ?: SdkDispatcher(0)
            }
        }
        PushListenerRegistry.listeners.add(PermissionResultListener())
    }
    if (InAppHandlerHolder.inAppHandler != null) {
        MoEInAppHelper.getInstance().addInAppLifeCycleListener(appId, InAppLifecycleListener())
        MoEInAppHelper.getInstance().setClickActionListener(appId, ClickActionListener(24))
        MoEInAppHelper.getInstance().setSelfHandledListener(appId, SelfHandledListener(AccountMeta(appId)))
    }
    ConfigHolder.version
    // Runs last and catches its own failures, so a token listener error leaves the registrations
    // above in place.
    setUpPushEventListeners()
}
