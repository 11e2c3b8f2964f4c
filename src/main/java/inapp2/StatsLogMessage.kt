/*
 * Returns one of five fixed log prefixes for trigger campaign, campaign state and stats writes,
 * chosen by caseIndex when invoke runs.
 */
package inapp2

/**
 * Supplies trigger campaign, campaign state and stats log messages, picked by [caseIndex].
 */
internal class StatsLogMessage(
    private val repository: InAppStorage,
    private val caseIndex: Int
) : Function0<Any> {
    /**
     * Indices 1 and 2 yield identical text. Index 3 is the only full sentence here. Any index
     * other than 0 to 3 gives the bare writeStats prefix.
     */
    override fun invoke(): Any = when (caseIndex) {
            0 -> "InApp_8.7.1_LocalRepositoryImpl getTriggerCampaigns() : "
            1 -> "InApp_8.7.1_LocalRepositoryImpl updateStateForCampaign() : "
            2 -> "InApp_8.7.1_LocalRepositoryImpl updateStateForCampaign() : "
            3 -> "InApp_8.7.1_LocalRepositoryImpl writeStats(): will write in-app stats to storage."
            else -> "InApp_8.7.1_LocalRepositoryImpl writeStats() : "
        }
}
