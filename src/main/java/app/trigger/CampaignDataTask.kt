package app.trigger

import app.module.CampaignData2

/** Builds, stores and caches the trigger paths of the campaigns a module received. */
internal class CampaignDataTask(
    private val controller: CampaignHandler,
    private val campaigns: List<CampaignData2>,
    private val kind: Int
) : Runnable {
    override fun run() {
        for (campaign in campaigns) {
            try {
                controller.saveCampaign(campaign.campaignId, campaign.expiryTime, campaign.triggerJson)
            } catch (t: Throwable) {
                controller.sdkInstance.logger.log(1, t, message = PluginLogLambda(campaign.campaignId, 0))
            }
        }
    }
}
