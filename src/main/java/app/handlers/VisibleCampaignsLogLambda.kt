/*
 * Logs a map of campaign ids for two call sites, where the chosen constructor alone fixes which
 * message is built.
 */
package app.handlers


class VisibleCampaignsLogLambda private constructor(
    val caseIndex: Int,
    val campaignIds: LinkedHashMap<*, *>
) : Function0<String> {

    /**
     * Passing the view builder selects case 0, the triggered in-app text; the builder itself is
     * not kept.
     */
    constructor(
        viewBuilder: CampaignDelivery,
        campaignIds: LinkedHashMap<*, *>
    ) : this(
        caseIndex = 0,
        campaignIds = campaignIds
    )

    /**
     * With only the map, case 1 is chosen, which reports the visible campaigns of the global
     * cache.
     */
    constructor(
        campaignIds: LinkedHashMap<*, *>
    ) : this(
        caseIndex = 1,
        campaignIds = campaignIds
    )

    override fun invoke(): String {
        return when (caseIndex) {
            // From CampaignDelivery.showTriggeredInApp()
            0 -> {
                "InApp_8.7.1_ViewBuilder showTriggeredInApp() : campaign ids: ${campaignIds}"
            }

            // From InAppGlobalCache.getAllVisibleInAppForInstance()
            else -> {
                "InApp_8.7.1_InAppGlobalCache getAllVisibleInAppForInstance() : visible campaigns $campaignIds"
            }
        }
    }
}
