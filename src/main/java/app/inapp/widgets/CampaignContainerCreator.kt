package app.inapp.widgets

/** Creates the outer container of a campaign view; [tag] prefixes its log lines. */
open class CampaignContainerCreator {
    val tag: String = "InApp_8.7.1_CampaignContainerCreator"
}
