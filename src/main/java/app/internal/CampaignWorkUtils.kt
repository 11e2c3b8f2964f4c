package app.internal

import app.model.SdkInstanceContext

/** Names the WorkManager tag of a campaign's delayed re-evaluation. */
object CampaignWorkUtils {
    @JvmStatic
    fun getWorkTag(sdkInstance: SdkInstanceContext, campaignId: String): String =
        "TRIGGER_EVALUATOR_${sdkInstance.instanceMeta.instanceId}_$campaignId"
}
