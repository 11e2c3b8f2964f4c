/*
 * Builds the plugin helper's log content lazily. caseIndex picks one of seventeen outputs, most of
 * them a fixed label with the payload appended, so the JSON becomes text only when a logger
 * invokes this.
 */
package app.core.repository

import remotelog.KeyValuePair
import com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation
import kotlin.jvm.internal.Lambda
import org.json.JSONObject

class PluginHelperLog(@JvmField val payload: JSONObject?, @JvmField val caseIndex: Int) : Lambda<Any?>(0), Function0<Any?> {
    override fun invoke(): Any? = when (caseIndex) {
        // Only case 0 returns a list holding one KeyValuePair instead of a string. This case and
        // the else case both use payload!!, so a null payload throws NullPointerException there.
        0 -> listOf(KeyValuePair("BatchData", JSONObjectInstrumentation.toString(payload!!)))
        // Cases 1 to 15 interpolate payload directly, so a null payload prints as "null" instead
        // of failing.
        1 -> "MoEPluginBase_4.2.1__PluginHelper deleteUser() : Payload Json: $payload"
        2 -> "MoEPluginBase_4.2.1__PluginHelper logout(): $payload"
        3 -> "MoEPluginBase_4.2.1__PluginHelper optOutTracking() : Payload: $payload"
        4 -> "MoEPluginBase_4.2.1__PluginHelper passPushPayload() : Payload : $payload"
        5 -> "MoEPluginBase_4.2.1__PluginHelper passPushToken(): Payload: $payload"
        6 -> "MoEPluginBase_4.2.1__PluginHelper permissionResponse() : Payload Json: $payload"
        7 -> "MoEPluginBase_4.2.1__PluginHelper resetAppContext() : Will reset app context $payload"
        8 -> "MoEPluginBase_4.2.1__PluginHelper selfHandledCallback(): $payload"
        9 -> "MoEPluginBase_4.2.1__PluginHelper setAlias() aliasJson: $payload"
        10 -> "MoEPluginBase_4.2.1__PluginHelper setAppContext() : contextJson: $payload"
        11 -> "MoEPluginBase_4.2.1__PluginHelper setAppStatus() : appStatusJson: $payload"
        12 -> "MoEPluginBase_4.2.1__PluginHelper setUserAttribute() : userAttributeJson: $payload"
        13 -> "MoEPluginBase_4.2.1__PluginHelper showNudge() : Payload: $payload"
        14 -> "MoEPluginBase_4.2.1__PluginHelper trackEvent() : eventJson: $payload"
        15 -> "MoEPluginBase_4.2.1__PluginHelper updatePushPermissionRequestCount() : Payload Json: $payload"
        else -> "InApp_8.7.1_Parser \n ${JSONObjectInstrumentation.toString(payload!!, 4)}"
    }
}
