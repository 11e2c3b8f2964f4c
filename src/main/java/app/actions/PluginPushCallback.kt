/*
 * Turns push-notification clicks and custom actions into PushClickedEvent objects that are
 * dispatched for the account in accountMeta. onNotificationClick first asks
 * isSelfHandledRedirection whether the app handles the redirect itself, and if so marks the
 * Bundle. It then converts the Bundle with bundleToMap and dispatches the result.
 * handleCustomAction instead wraps the raw action string in a "customAction" JSON object.
 * isSelfHandledRedirection reads a per-app InstanceCache from the shared InstanceRegistry,
 * creating it on a miss, so the app's cached config and the global feature flag decide the answer.
 * Both callbacks catch and log any Throwable instead of letting it propagate.
 */
package app.actions

import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import androidx.fragment.app.FragmentActivity
import app.account.AccountMeta
import app.bridge2.dispatchEvent
import app.cache.InstanceCache
import app.plugin.AppContext
import app.logging.Logger2
import app.event.PushClickedEvent
import app.inapp.mapping.DebugLogMessage
import app.inapp.mapping.InstanceRegistry
import app.inapp.mapping.PluginInitializerMessages
import app.internal.FeatureFlags
import app.payload.PushPayload
import app.push.PushEventType
import com.moe.pushlibrary.activities.MoEActivity
import com.moengage.pushbase.push.PushMessageListener
import org.json.JSONException
import modules.ModuleConfig
import org.json.JSONObject

class PluginPushCallback(val accountMeta: AccountMeta) :
    PushMessageListener() {
    val tag = "PluginPushCallback"

    companion object {

        /**
         * Turns each Bundle entry into a map entry and renames keys that ActionKeys.actionAliases
         * lists. The "moe_navAction" entry is rebuilt as JSON. Other values are copied as they
         * are, and null values are dropped. Example: a Bundle {"a": "x", "b": null} with no
         * aliases gives the map {"a": "x"}.
         */
        @Throws(JSONException::class)
        fun bundleToMap(bundle: Bundle): HashMap<String, Any> {
            val map = HashMap<String, Any>()

            // 1. Iterate through every key in the Bundle
            for (originalKey in bundle.keySet()) {

                // --- CHECK 1: Is this key the navigation action we care about? ---
                if (originalKey == "moe_navAction") {

                    // Get the value as a ActionData object; a missing value is skipped
                    val actionData =
                        bundle.getParcelable<ActionData>(originalKey) ?: continue

                    // 2. Apply the mapping for the top-level key ("moe_navAction")
                    val mappedOuterKey = ActionKeys.actionAliases[originalKey]
                        ?: originalKey // Fallback to original if mapping is missing

                    // 3. Build the navigation JSON:
                    // { "type": "navigation", "payload": { "type", "value", "kvPair" } }
                    val customPayloadJson = JSONObject()
                    customPayloadJson.put("type", "navigation")

                    val content = JSONObject()
                    content.put("type", actionData.actionType)
                    content.put("value", actionData.value)

                    val metaBundle = actionData.keyValuePair
                    val kvPairJson = JSONObject()
                    // Both branches put "kvPair", so the navigation payload always has one, and it
                    // is empty when the action carries no metadata.
                    if (metaBundle != null) {
                        for (metaKey in metaBundle.keySet()) {
                            // Each value is put on its own, so a value that JSONObject.put
                            // rejects, such as a NaN or infinite number, is logged and skipped
                            // while the other pairs are kept.
                            try {
                                // Use the original key and its value from the metaBundle
                                kvPairJson.put(metaKey, metaBundle.get(metaKey))
                            } catch (e: Exception) {
                                Logger2.print(1, e, message = PluginInitializerMessages.message4)
                            }
                        }
                        content.put("kvPair", kvPairJson)
                    } else {
                        content.put("kvPair", kvPairJson)
                    }
                    customPayloadJson.put("payload", content)

                    // The entry is stored under the alias when one exists, otherwise under
                    // "moe_navAction" itself.
                    map[mappedOuterKey] = customPayloadJson

                } else {
                    // --- Standard (Non-Nav) Payload Processing ---
                    // The value is not the navigation ActionData object, so copy it directly.
                    val value = bundle.get(originalKey) ?: continue

                    // Map the key if an alias exists, otherwise keep the original key.
                    val finalKey = ActionKeys.actionAliases[originalKey]
                        ?: originalKey

                    map[finalKey] = value
                }
            }

            return map
        }
    }

    /**
     * Calls the superclass first and then reports a click with isDefaultAction false and
     * clickedAction {"type":"customAction","payload":{"value":payload}}. A Throwable from any
     * step, the super call included, is logged and swallowed, so no event is dispatched after a
     * failure.
     */
    override fun handleCustomAction(context: Context, payload: String) {
        try {
            super.handleCustomAction(context, payload)

            AppContext.logger.log(message = PushLogMessage(this, 0))

            val customActionContent = JSONObject()
            customActionContent.put("value", payload)

            val customActionJson = JSONObject()
            customActionJson.put("type", "customAction")
            customActionJson.put("payload", customActionContent)

            val properties = HashMap<String, Any>()
            properties["isDefaultAction"] = false
            properties["clickedAction"] = customActionJson

            dispatchEvent(
                accountMeta,
                PushClickedEvent(
                    PushEventType.PUSH_CLICKED,
                    PushPayload(accountMeta, properties)
                )
            )
        } catch (e: Throwable) {
            AppContext.logger.log(1, e, message = PushLogMessage(this, 1))
        }
    }


    /**
     * Returns the self-handled decision to the caller. If anything throws, it logs the error and
     * returns true, and in that case no click event may have been dispatched.
     */
    override fun onNotificationClick(payload: Bundle, activity: FragmentActivity): Boolean {
        return try {
            AppContext.logger.log(message = PushLogMessage(this, 2))
            var isSelfHandledRedirection = false

            if (this.isSelfHandledRedirection(payload)) {
                // The flag is written into the Bundle before bundleToMap runs, so the dispatched
                // map carries "selfHandledPushRedirection" (or its alias) set to true.
                payload.putBoolean("selfHandledPushRedirection", true)
                AppContext.logger.log(message = PushLogMessage(this, 3))
                isSelfHandledRedirection = true
            }

            dispatchEvent(
                accountMeta,
                PushClickedEvent(
                    PushEventType.PUSH_CLICKED,
                    PushPayload(accountMeta, bundleToMap(payload))
                )
            )

            isSelfHandledRedirection
        } catch (e: Throwable) {
            AppContext.logger.log(1, e, message = PushLogMessage(this, 4))
            true
        }
    }

    /**
     * Answers true only when the global flag and this app's cached config are both enabled and the
     * click is neither a "richLanding" navigation nor an open of MoEActivity with a non-blank
     * "gcm_webUrl".
     */
    fun isSelfHandledRedirection(payload: Bundle): Boolean {
        AppContext.logger.log(3, message = DebugLogMessage(7, this, payload))

        // Look up the cache of this instance, creating it on first use
        val instanceId = accountMeta.appId
        val caches = InstanceRegistry.caches
        // The first lookup takes no lock. On a miss it is repeated inside the lock on
        // InstanceRegistry's class, so callers that race each other end up storing and using one
        // InstanceCache.
        var instance = caches[instanceId] as InstanceCache?
        if (instance == null) {
            instance = synchronized(InstanceRegistry::class.java) {
                val cached = caches[instanceId] as InstanceCache? ?: InstanceCache(ModuleConfig(false, 16))
                caches[instanceId] = cached
                cached
            }
        }

        return if (FeatureFlags.isEnabled && instance.config.isEnabled) {
            // as? gives null when the entry is missing or holds another Parcelable type, and
            // isRichLanding is then false.
            val actionData = payload.getParcelable<Parcelable>("moe_navAction") as? ActionData
            val isRichLanding =
                actionData?.actionType == "richLanding"
            val isDeeplinkValid =
                payload.getString("gcm_activityName") == MoEActivity::class.java.name &&
                    !payload.getString("gcm_webUrl", null).isNullOrBlank()
            // Example: with both flags on, actionType "richLanding" gives false. A null action
            // whose activity name is not MoEActivity gives true.
            !isRichLanding && !isDeeplinkValid
        } else false
    }
}
