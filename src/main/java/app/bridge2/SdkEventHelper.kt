package app.bridge2

import android.content.Context
import app.moengage.tasks.SdkInitTask as TrackEventTaskManager
import app.deviceadd.DeviceAddHandler
import app.dispatch3.SourceUpdateCallback
import app.model.InSessionAttributes
import app.model.SdkInstanceContext
import app.model.TokenType
import app.model.VisitType
import properties.Properties as CacheHolder
import campaign.CampaignData as AccountInfo
import app.storage.PreferenceProvider
import core.task.Job
import sdk.core.internal.SdkComponentProvider
import sdk.core.internal.SdkInstanceManager
import kotlinx.serialization.json.Json
import org.json.JSONObject
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * Builds a JSON object representing the in-session attributes for the SDK instance.
 *
 * @param sdkInstance The SDK instance context.
 * @return A JSON object containing the in-session attributes.
 */
fun buildSessionAttributes(sdkInstance: SdkInstanceContext, context: Context): JSONObject {
    // The first-open flag defaults to true, so a device with no stored value counts as a NEW
    // visit. The day name uses Locale.ENGLISH, e.g. "Monday" on any device. The hour is two-digit
    // 24-hour, e.g. "09" or "21".
    val attributes = InSessionAttributes(
        visitType = if (PreferenceProvider.getInstance().getDefaultPreferences(context)
                .getBoolean("core_is_first_app_open", true)
        ) VisitType.NEW else VisitType.RETURNING,
        dayOfTheWeek = SimpleDateFormat(
            "EEEE",
            Locale.ENGLISH
        ).format(Date()),
        timeOfTheDay = SimpleDateFormat(
            "HH",
            Locale.getDefault()
        ).format(Calendar.getInstance().time),
        source = SdkComponentProvider.getStorageProvider(sdkInstance, context)
            .userState?.source?.get("source")
    )
    // Encoding with the serializer and re-parsing gives an org.json object whose keys follow
    // InSessionAttributes.
    return JSONObject(Json.encodeToString(InSessionAttributes.serializer(), attributes))
}

/**
 * Propagates a source update to all active SDK instances.
 *
 * This function updates the account info for the given SDK instance and
 * notifies all other instances of the update.
 *
 * @param sdkInstance The SDK instance context.
 * @param accountInfo The new source account info.
 */
fun propagateSourceUpdate(
    context: Context,
    sdkInstance: SdkInstanceContext,
    accountInfo: AccountInfo
) {
    // The calling instance stores the new account info directly. The loop below skips it, so it is
    // not also sent a job.
    SdkComponentProvider.getStorageProvider(
        sdkInstance,
        context
    ).setAccountInfo(accountInfo)

    // Every other registered instance gets a queued SOURCE_UPDATE job on its own pushHandler
    // rather than an immediate write.
    SdkInstanceManager.instances.forEach { (_, instance) ->
        if (instance.instanceMeta.instanceId != sdkInstance.instanceMeta.instanceId) {
            val instanceStorage = SdkComponentProvider.getStorageProvider(instance, context)
            val storageInstance = instanceStorage.sdkInstance
            storageInstance.logger.log(message = { "SourceHandler: propagateOnInstances(): Will update source info for instance" })
            storageInstance.pushHandler.submit(
                Job("SOURCE_UPDATE_NOTIFICATION_CLICK", false, SourceUpdateCallback(6, instanceStorage, accountInfo))
            )
        }
    }
}

/**
 * Starts a device add for the new token, or marks a retry as pending while a device add is running.
 */
fun handleTokenUpdate(
    context: Context,
    sdkInstance: SdkInstanceContext,
    tokenType: TokenType
) {
    // The cast requires deviceAddRef to hold a DeviceAddHandler; any other value throws
    // ClassCastException.
    val deviceAddHandler =
        SdkComponentProvider.getCoreController(sdkInstance).deviceAddRef.value as DeviceAddHandler
    val handlerInstance = deviceAddHandler.sdkInstance
    handlerInstance.logger.log(message = { "TokenHandler: onTokenGenerationFailure(): " })

    // While a device add runs, a new token only sets a retry flag for its own type. Other token
    // types are ignored here.
    if (deviceAddHandler.addInProgress) {
        handlerInstance.logger.log(message = { "TokenHandler: onTokenGeneration(): Device Add in progress." })

        when (tokenType) {
            TokenType.FCM -> deviceAddHandler.registrationRetryPending = true
            TokenType.OEM_TOKEN -> deviceAddHandler.deviceAddRetryPending = true
            else -> {}
        }
    } else {
        deviceAddHandler.initiateDeviceAdd(context)
    }
}

/**
 * Tracks an event with the given name and attributes.
 *
 * @param context The application context.
 * @param sdkInstance The SDK instance context.
 * @param eventName The name of the event to track.
 * @param attributes The event attributes.
 */
fun trackEvent(
    context: Context, sdkInstance: SdkInstanceContext, eventName: String, attributes: CacheHolder
) {
    val handler = SdkComponentProvider.getCoreController(sdkInstance)

    // Events missing from the configured trackedEvents list return here before anything is queued.
    if (!handler.instanceContext.config.dataTrackingConfig.whitelistedEvents.contains(eventName)
    ) {
        handler.instanceContext.logger.log(message = { "Event not in tracked events list. Will not be tracked $eventName" })
        return
    }
    // The job is submitted to the sdkInstance argument, the same instance whose config was checked.
    sdkInstance.pushHandler.submit(
        Job(
            "TRACK_EVENT",
            false,
            TrackEventTaskManager(18, sdkInstance, context, eventName, attributes)
        )
    )
}
