/*
 * Maps an index to a fixed InAppRepository log text when invoked. Indices 0 to 23 each select one
 * text, ordered alphabetically by method name, from clearDataAndUpdateCache to uploadStats; 24 and
 * every other value fall to the final uploadStats text.
 */
package inapp.core

class InAppRepositoryLogMessage(private val repository: InAppRepository, private val index: Int) :
    Function0<String> {
    override fun invoke(): String = when (this.index) {
        0 -> "InApp_8.7.1_InAppRepository clearDataAndUpdateCache() : "
        1 -> "InApp_8.7.1_InAppRepository fetchCampaignPayload() : Fetching in-app campaign payload."
        // Texts ending in ": " carry no detail of their own; StreamCloseAction pairs such a text
        // with the caught throwable in its log call.
        2 -> "InApp_8.7.1_InAppRepository fetchCampaignPayload() : "
        3 -> "InApp_8.7.1_InAppRepository fetchCampaignsPayload() : Fetching in-app campaign payloads."
        4 -> "InApp_8.7.1_InAppRepository fetchCampaignsPayload() : "
        5 -> "InApp_8.7.1_InAppRepository fetchInAppCampaignMeta() : Fetching in-app campaign meta"
        6 -> "InApp_8.7.1_InAppRepository fetchInAppCampaignMeta() : Meta API Failed."
        7 -> "InApp_8.7.1_InAppRepository fetchTestCampaignPayload() : Fetching in-app test campaign payload."
        8 -> "InApp_8.7.1_InAppRepository fetchTestCampaignPayload() : "
        // Indices 9 and 10 differ only by a space before the colon, so a search over logs must
        // match both forms.
        9 -> "InApp_8.7.1_InAppRepository getInAppCampaignById(): "
        10 -> "InApp_8.7.1_InAppRepository getInAppCampaignById() : "
        11 -> "InApp_8.7.1_InAppRepository getInAppCampaignById(): campaign entity is null"
        12 -> "InApp_8.7.1_InAppRepository getTestInAppMetaData(): Fetching Test InApp Meta Data"
        13 -> "InApp_8.7.1_InAppRepository getTestInAppMetaData(): "
        14 -> "InApp_8.7.1_InAppRepository logPriorityStageFailure() : logging priority stage failure"
        15 -> "InApp_8.7.1_InAppRepository processError() : "
        16 -> "InApp_8.7.1_InAppRepository processFailedCampaigns() : "
        17 -> "InApp_8.7.1_InAppRepository processServerErrorCampaigns() : "
        18 -> "InApp_8.7.1_InAppRepository processServerErrorCampaigns(): couldn't log payload parsing error"
        19 -> "InApp_8.7.1_InAppRepository processServerErrorCampaigns(): "
        20 -> "InApp_8.7.1_InAppRepository syncTestInAppEvents(): "
        21 -> "InApp_8.7.1_InAppRepository updateCache() : Updating cache"
        22 -> "InApp_8.7.1_InAppRepository uploadStats() : "
        // Index 23 alone says there are no pending batches; the else text is the bare uploadStats
        // prefix.
        23 -> "InApp_8.7.1_InAppRepository uploadStats() : Not pending batches"
        else -> "InApp_8.7.1_InAppRepository uploadStats() : "
    }
}
