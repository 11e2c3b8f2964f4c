package app.switchmap

import android.content.Context
import app.model.Attribute
import app.model.AttributeType
import app.model.Event
import app.model.SdkInstanceContext
import entity.UserAttribute
import kotlin.jvm.internal.Ref
import org.json.JSONObject
import sdk.core.internal.SdkComponentProvider
import sdk.utils.DateFormatter
import utils.getAttributeValueType
import utils.trackEvent
import java.util.Date

/**
 * Tracks user attributes of an SDK instance: each attribute becomes an EVENT_ACTION_USER_ATTRIBUTE
 * data point (DATAPOINTS) and is kept in the user attribute store (USERATTRIBUTES, its data type in
 * ATTRIBUTE_CACHE); the unique id also in the user_attribute_unique_id preference.
 */
class UserAttributeHandler(val sdkInstance: SdkInstanceContext) {

    fun trackUserAttribute(context: Context, attribute: Attribute) {
        val attributeRef = Ref.ObjectRef<Attribute>().apply { element = attribute }
        sdkInstance.logger.log { UserAttributeSyncLambda(this, attributeRef).invoke() }
        // A date (TIMESTAMP) is tracked as its ISO-8601 UTC text, not the Date's local toString().
        val value = if (attribute.attributeType == AttributeType.TIMESTAMP) DateFormatter.formatIsoDate(attribute.value as Date) else attribute.value
        context.trackEvent(
            Event("EVENT_ACTION_USER_ATTRIBUTE", JSONObject().put(attribute.name, value)),
            sdkInstance
        )
        SdkComponentProvider.getAnalyticsHandler(sdkInstance, context).localRepository.addOrUpdateAttribute(
            UserAttribute(attribute.name, value.toString(), dataType = getAttributeValueType(attribute.value).toString())
        )
    }

    fun setUniqueId(context: Context, attribute: Attribute) {
        val stored = UserAttribute(attribute.name, attribute.value.toString())
        SdkComponentProvider.getAnalyticsHandler(sdkInstance, context).updateUserAttribute(stored)
        sdkInstance.logger.log { UserAttributeCacheLogLambda(this, stored, 2).invoke() }
        trackUserAttribute(context, attribute)
    }

    fun setAlias(context: Context, attribute: Attribute) = setUniqueId(context, attribute)
}
