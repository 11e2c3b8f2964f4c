package selfhandled

/** Log text of the self-handled campaigns being fetched. */
class CampaignListLogMessage(private val owner: Any?, private val campaigns: List<*>) : () -> String {
    override fun invoke(): String = "InApp_8.7.1_InAppController getSelfHandledInApps() : campaigns: ${campaigns.size}"
}
