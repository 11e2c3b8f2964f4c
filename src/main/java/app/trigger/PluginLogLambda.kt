/*
 * Lazily builds one of thirty log messages, each embedding a single payload string, spanning the
 * trigger cache, file downloads, shown-event tracking, storage, database checks, plugin-helper
 * calls, device id, work cancellation, image downloads and hashing. Ids 0 to 28 pick a fixed text,
 * and any other id yields the hashing-failure text. Because the text is built inside invoke(),
 * payload is read only when the message is requested.
 */
package app.trigger

import kotlin.jvm.internal.Lambda

class PluginLogLambda(@JvmField val payload: String?, @JvmField val id: Int) : Lambda<Any>(0), Function0<Any> {

    /**
     * Takes id before payload and forwards both in the primary constructor's order.
     */
    constructor(id: Int, payload: String?, receiver: Any?) : this(payload, id)

    override fun invoke(): Any {
        // A null payload prints as null in every branch except id 7, where !! throws instead.
        return when (id) {
            0 -> "TriggerEvaluator_1.3.2_CampaignHandler updateCampaignsForEvaluation(): $payload already available in cache, ignoring campaign"
            1 -> "TriggerEvaluator_1.3.2_CampaignHandler updateCampaignsForEvaluation(): $payload already available in cache, will update the expiry time"
            2 -> "TriggerEvaluator_1.3.2_CampaignModuleCache removeCampaignFromCache() : " + payload
            // Ids 3 and 4 come from the file download step: 3 when the file already exists, 4 when
            // downloading starts for a campaign.
            3 -> "InApp_8.7.1_InAppFileManager  downloadAndSaveFiles() : file already exists. file:" + payload
            4 -> "InApp_8.7.1_InAppFileManager  downloadAndSaveFiles() : downloading files for campaignId: " +
                payload
            5 -> "InApp_8.7.1_TestInAppEventHelper trackInAppShownEvent(): Track InApp Shown Event - " + payload
            6 -> "Core_StorageUtils clearEncryptedSharedPreferences(): deleting shared preferences : " + payload
            7 -> "Core_DatabaseUtils isFieldExists() : TableName: MESSAGES, Field Name: " + payload!!
            // Ids 8 to 24 log the plugin helper's calls, each with the payload it received.
            8 -> "MoEPluginBase_4.2.1__PluginHelper deleteUser() : Payload: " + payload
            9 -> "MoEPluginBase_4.2.1__PluginHelper initialise() Payload: " + payload
            10 -> "MoEPluginBase_4.2.1__PluginHelper logout() Payload: " + payload
            11 -> "MoEPluginBase_4.2.1__PluginHelper optOutTracking() : Payload: " + payload
            12 -> "MoEPluginBase_4.2.1__PluginHelper passPushPayload() : Payload : " + payload
            13 -> "MoEPluginBase_4.2.1__PluginHelper passPushToken(): Payload: " + payload
            // Template and + forms produce the same text; only id 14 leaves a trailing space after
            // the payload.
            14 -> "MoEPluginBase_4.2.1__PluginHelper permissionResponse() : Payload: $payload "
            15 -> "MoEPluginBase_4.2.1__PluginHelper resetAppContext() : Will reset app context " + payload
            16 -> "MoEPluginBase_4.2.1__PluginHelper selfHandledCallback() : " + payload
            17 -> "MoEPluginBase_4.2.1__PluginHelper setAlias() : aliasPayload: " + payload
            18 -> "MoEPluginBase_4.2.1__PluginHelper setAppContext() : contextJson: " + payload
            19 -> "MoEPluginBase_4.2.1__PluginHelper setAppStatus() : appStatusPayload: " + payload
            20 -> "MoEPluginBase_4.2.1__PluginHelper setUserAttribute() : userAttributePayload: " + payload
            21 -> "MoEPluginBase_4.2.1__PluginHelper showNudge() : Payload: " + payload
            22 -> "MoEPluginBase_4.2.1__PluginHelper storeFeatureStatus() : Payload " + payload
            23 -> "MoEPluginBase_4.2.1__PluginHelper trackEvent() : eventPayload: " + payload
            24 -> "MoEPluginBase_4.2.1__PluginHelper updatePushPermissionRequestCount() : Payload: " + payload
            25 -> "Core_DataUtils getDeviceId() : " + payload
            // Ids 26 and 27 also use payload as the message prefix; with payload W, id 26 gives "W
            // cancelWork() : Cancelling work with tag - W".
            26 -> "$payload cancelWork() : Cancelling work with tag - $payload"
            27 -> "$payload cancelWork() : "
            28 -> "Image download failed: " + payload
            else -> "Core_Utils getSha256ForString() : Hashing with SHA-256 failed for " + payload
        }
    }
}
