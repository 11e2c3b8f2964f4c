package sdk.core.internal

import android.content.Context
import app.account.AccountStatus
import app.deviceadd.DeviceAddHandler
import app.model.Event
import app.model.SdkInstanceContext
import app.switchmap.UserAttributeHandler
import core.task.Job
import org.json.JSONObject
import properties.Properties
import push.PushConfig
import utils.trackEvent

/**
 * The core controller of an SDK instance (SdkComponentProvider.getCoreController): its user
 * attribute handler, its device registration, the start of its work and its events.
 */
internal class ImageInfoParcel(val instanceContext: SdkInstanceContext) {

    val dataHandler = UserAttributeHandler(instanceContext)

    /** The instance's device-add handler, made on first use. */
    val deviceAddHandler: Lazy<DeviceAddHandler> = lazy { DeviceAddHandler(instanceContext) }

    val deviceAddRef: Lazy<DeviceAddHandler> get() = deviceAddHandler

    /** The push part of the remote config the instance was registered with. */
    @Volatile
    var pushConfig: PushConfig? = null

    fun trackInstallUpdate(context: Context, status: AccountStatus) {
        val name = if (status == AccountStatus.INSTALL) "INSTALL" else "UPDATE"
        context.trackEvent(Event(name, JSONObject()), instanceContext)
    }

    /**
     * Registers the instance for tracking at its initialisation: keeps the push config and
     * registers the device with the server.
     */
    fun register(context: Context, pushConfig: PushConfig) {
        this.pushConfig = pushConfig
        deviceAddHandler.value.registerDevice(context)
    }

    /**
     * Starts the instance's work after its initialisation: the remote config is synced on the
     * instance's task handler.
     */
    fun start(context: Context) {
        instanceContext.pushHandler.submit(Job("CONFIG_SYNC", true, Runnable {
            try {
                SdkComponentProvider.getRepository(instanceContext, context).syncRemoteConfig()
            } catch (t: Throwable) {
                instanceContext.logger.log(1, t) { "Core_CoreController start() : config sync failed" }
            }
        }))
    }

    /** Tracks an event with its attributes into the instance's local store. */
    fun track(context: Context, eventName: String, properties: Properties) {
        context.trackEvent(Event(eventName, JSONObject(properties.attributes)), instanceContext)
    }
}
