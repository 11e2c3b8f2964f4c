/*
 * Builds a view-handler log message that names a campaign id, with the text chosen by logIndex
 * when the message is invoked.
 */
package app.handlers

class CampaignIdLogLambda(val handler: InAppHandler, val campaignId: String, val logIndex: Int) : () -> String {
    override fun invoke(): String {
        // Index 0 gives the cache-clearing text; every other value, including negatives, gives the
        // removal text.
        when (logIndex) {
            0 -> return "InApp_8.7.1_ViewHandler clearAutoDismissCacheForActivity() : removing auto dismiss runnable for Campaign-id: " + campaignId
            else -> return "InApp_8.7.1_ViewHandler removeAutoDismissRunnable() : Campaign-id:" + campaignId
        }
    }
}
