/*
 * Classifies attribute values and gates data tracking. The type helpers map a value to its
 * attribute and value type, with array detection covering primitive arrays and object arrays of a
 * few element types. isPushAllowed and trackEvent both require security enabled and a registered
 * user, and trackEvent also checks the opt-out before storing the event as a data point.
 * getMaxSyncTime picks the longest sync interval across instances.
 */
package utils

import account.GeoLocation
import entity.DataPoint
import android.content.Context
import android.location.Location
import sdk.utils.checkUserRegistration
import sdk.utils.isSecurityEnabled
import sdk.core.internal.CoreLogMessage
import sdk.core.internal.SdkComponentProvider
import app.core.log.EventTrackedMessage
import app.handlers.InAppManagerProvider
import app.logging.Logger2
import app.model.AttributeType
import app.model.AttributeValueType
import app.model.Event
import app.model.SdkInstanceContext
import org.json.JSONArray
import org.json.JSONObject
import java.util.Date
import kotlin.math.max

internal fun getAttributeType(attribute: Any) = when (attribute) {
    is Date -> AttributeType.TIMESTAMP
    is Location, is GeoLocation -> AttributeType.LOCATION
    else -> AttributeType.GENERAL
}

/**
 * Order matters: a Short or Char is not listed and falls to the else branch, where a non-array
 * ends up STRING; for example arrayOf(1, 2) is ARRAY but arrayOf(true) is STRING.
 */
internal fun getAttributeValueType(value: Any) = when (value) {
    is Int -> AttributeValueType.INTEGER
    is Double -> AttributeValueType.DOUBLE
    is Long -> AttributeValueType.LONG
    is Boolean -> AttributeValueType.BOOLEAN
    is Float -> AttributeValueType.FLOAT
    is JSONArray -> AttributeValueType.JSON_ARRAY
    is JSONObject -> AttributeValueType.JSON_OBJECT
    else -> if (isArrayAttribute(value)) AttributeValueType.ARRAY else AttributeValueType.STRING
}

/**
 * Element type is matched with isAssignableFrom on the array's component type, so a subclass of
 * JSONObject also counts; Array<Any> fails every check even if it holds only strings.
 */
internal fun isArrayAttribute(attributeValue: Any): Boolean {
    return isPrimitiveArray(attributeValue) || (
            attributeValue is Array<*> &&
                    (
                            isArrayOfType(attributeValue, String::class.java)
                                    || isArrayOfType(attributeValue, java.lang.Integer::class.java)
                                    || isArrayOfType(attributeValue, java.lang.Float::class.java)
                                    || isArrayOfType(attributeValue, java.lang.Short::class.java)
                                    || isArrayOfType(attributeValue, java.lang.Long::class.java)
                                    || isArrayOfType(attributeValue, java.lang.Double::class.java)
                                    || isArrayOfType(attributeValue, JSONObject::class.java)
                            )
            )
}

// Each element type is checked on its own; a failing check is logged and counts as no match.
private fun isArrayOfType(array: Array<*>, type: Class<*>): Boolean {
    return try {
        type.isAssignableFrom(array.javaClass.componentType as Class<*>)
    } catch (t: Throwable) {
        Logger2.print(1, t, message = { "Core_Utils isArrayAttribute(): " })
        false
    }
}

/**
 * BooleanArray, ByteArray and CharArray are not included, so they return false here.
 */
internal fun isPrimitiveArray(attributeValue: Any): Boolean {
    return attributeValue is IntArray
            || attributeValue is ShortArray
            || attributeValue is DoubleArray
            || attributeValue is FloatArray
            || attributeValue is LongArray
}

internal fun isPushAllowed(sdkInstance: SdkInstanceContext, context: Context): Boolean {
    val coreRepository = SdkComponentProvider.getAnalyticsHandler(sdkInstance, context)

    // Returns true only when the config, the stored SDK status, the opt-out flag, security and
    // registration all allow it; the storage-disabled message is logged only when the first three
    // pass and either of the last two fails.
    if (sdkInstance.config.isEnabled) {
        val localRepository = coreRepository.localRepository
        if (localRepository.getSdkStatus().isEnabled && !localRepository.getDevicePreferences().isDataTrackingOptedOut) {
            if (isSecurityEnabled(sdkInstance) && checkUserRegistration(sdkInstance, context)) {
                return true
            }
            sdkInstance.logger.log(message = CoreLogMessage.storageDisabledMessage)
        }
    }
    return false
}

/**
 * Each instance contributes the larger of its two intervals; e.g. (900, 600) and (300, 1200) give
 * 1200, and an empty map gives 0.
 */
internal fun getMaxSyncTime(sdkInstances: LinkedHashMap<String, SdkInstanceContext>): Long {
    var maxDataSyncTime = 0L

    for (sdkInstance in sdkInstances.values) {
        maxDataSyncTime =
            max(
                maxDataSyncTime,
                max(sdkInstance.initConfig.dataSync.syncInterval, sdkInstance.config.syncInterval)
            )
    }

    Logger2.print(message = { "Multiple events to dataPoint Max DataSyncTime: $maxDataSyncTime" })
    return maxDataSyncTime
}

internal fun Context.trackEvent(event: Event, sdkInstance: SdkInstanceContext) {

    // Registration and security are checked before the opt-out, so an unregistered user logs the
    // storage-disabled message and nothing is stored.
    if (!(isSecurityEnabled(sdkInstance) && checkUserRegistration(sdkInstance, this))) {
        sdkInstance.logger.log(message = CoreLogMessage.storageDisabledMessage)
        sdkInstance.logger.log(
            message = { "Core_Utils trackEvent(): Current user is not registered or sdk is disabled not handling this event." }
        )
        return
    }

    if (SdkComponentProvider.getAnalyticsHandler(sdkInstance, this).localRepository.getDevicePreferences().isDataTrackingOptedOut) {
        sdkInstance.logger.log(
            message = { "Core_Utils trackEvent(): Current user is opted out." }
        )
        return
    }

    // Stores the event time and attribute string; the in-app controller is told only after the
    // insert and the tracked log.
    val dataPoint = DataPoint(
        -1,
        event.time,
        event.attributesString
    )
    SdkComponentProvider.getAnalyticsHandler(sdkInstance, this).insertDataPoint(dataPoint)
    sdkInstance.logger.log(message = EventTrackedMessage(event, 2))
    InAppManagerProvider.getInAppController(sdkInstance, this).onEventTracked(event)
}
