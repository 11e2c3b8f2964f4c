/*
 * Lazily builds one of two campaign-cache log messages, picked by id when invoke() runs.
 */
package app.trigger

import app.trigger.model.CampaignCacheEntry
import kotlin.jvm.internal.Lambda

internal class CacheLogLambda(receiver: Any?, @JvmField val entry: CampaignCacheEntry?, @JvmField val id: Int) : Lambda<Any>(0), Function0<Any> {

    override fun invoke(): Any {
        // Any id but 0 dereferences entry with !!, so entry must then be non-null.
        return when (id) {
            0 -> "TriggerEvaluator_1.3.2_CampaignHandler onSdkInitialised() : processing " + entry
            else -> "TriggerEvaluator_1.3.2_CampaignModuleCache addCacheForCampaignPath() : " + entry!!.campaignId
        }
    }
}
