package helpers

import android.content.Context
import app.model.Attribute
import app.model.AttributeType
import app.switchmap.UserAttributeHandler
import sdk.core.internal.SdkInstanceManager

/**
 * Tracks user attributes for the SDK instance of an app id.
 */
object AnalyticsHelper {

    /** Without an instance for [appId] nothing is tracked. */
    fun setUserAttribute(context: Context, name: String, value: Any, appId: String) {
        val sdkInstance = SdkInstanceManager.getInstance(appId) ?: return
        UserAttributeHandler(sdkInstance).trackUserAttribute(context, Attribute(name, value, AttributeType.GENERAL))
    }
}
