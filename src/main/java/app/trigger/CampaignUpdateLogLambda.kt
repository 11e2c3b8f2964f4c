/*
 * Lazily builds campaign log lines that pair a campaign id with a time value, chosen by id when
 * invoke() runs.
 */
package app.trigger

import kotlin.jvm.internal.Lambda
import org.json.JSONObject

/**
 * The secondary constructor fixes id at 1 and stores expiryTime as time, so its instances always
 * take the updateCampaignsForEvaluation() branch.
 */
internal class CampaignUpdateLogLambda(
    @JvmField val source: Any?,
    @JvmField val campaignId: String?,
    @JvmField val time: Long,
    @JvmField val id: Int
) : Lambda<Any>(0), Function0<Any> {

    // Builds the updateCampaignsForEvaluation() message, with the trigger as source.
    constructor(handler: CampaignHandler?, campaignId: String?, trigger: JSONObject?, expiryTime: Long) :
        this(trigger, campaignId, expiryTime, 1)

    override fun invoke(): Any {
        return when (id) {
            // The Long is appended in decimal, so campaignId c1 with time 5000 gives "...
            // campaignId = c1, duration = 5000".
            0 -> "TriggerEvaluator_1.3.2_CampaignHandler scheduleHasNotProcessing() : campaignId = " + campaignId +
                ", duration = " + time
            1 -> "TriggerEvaluator_1.3.2_CampaignHandler updateCampaignsForEvaluation() : campaignId = " + campaignId +
                ", trigger = " + source + ", expiryTime = " + time
            else -> "TriggerEvaluator_1.3.2_LocalRepositoryImpl updateExpiryTimeForCampaign() : " + campaignId + ", " +
                time
        }
    }
}
