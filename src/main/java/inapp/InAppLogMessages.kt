package inapp

import app.campaign.Campaign
import kotlin.jvm.internal.Ref

/** Log text of a click listener failure. */
class ClickLogMessage(private val handler: Any?, private val kind: Int) : () -> String {
    override fun invoke(): String = when (kind) {
        1 -> "InApp_8.7.1_ActionHandler onClick() : Error while calling client listener"
        else -> "InApp_8.7.1_ActionHandler onClick() : "
    }
}

/** Log text about a selected campaign. */
class CampaignLogMessage(private val selector: Any?, private val campaign: Campaign, private val kind: Int) : () -> String {
    override fun invoke(): String = when (kind) {
        2 -> "InApp_8.7.1_InAppController getSelfHandledInApp() : Selected campaign: ${campaign.campaignMeta.campaignId}"
        else -> "InApp_8.7.1_InAppController : ${campaign.campaignMeta.campaignId}"
    }
}

/** Log texts of the self-handled campaigns request, picked by [kind]. */
class ControllerLogMessage(private val controller: Any?, private val kind: Int) : () -> String {
    override fun invoke(): String = when (kind) {
        10 -> "InApp_8.7.1_InAppController getSelfHandledInApps() : InApp module is disabled, cannot show self-handled campaigns."
        11 -> "InApp_8.7.1_InAppController getSelfHandledInApps() : no campaigns to fetch now."
        12 -> "InApp_8.7.1_InAppController getSelfHandledInApps() : Meta not synced yet, will process after the sync."
        13 -> "InApp_8.7.1_InAppController getSelfHandledInApps() : Listener kept for after the sync."
        else -> "InApp_8.7.1_InAppController getSelfHandledInApps() : "
    }
}

/** Log text of the campaign picked for a position. */
class SelectedCampaignLogMessage(private val dispatcher: Any?, private val selected: Ref.ObjectRef<Campaign>) : () -> String {
    override fun invoke(): String =
        "InApp_8.7.1_InAppController showNudgeIfPossible() : Selected campaign: ${selected.element?.campaignMeta?.campaignId}"
}

/** Log text of the test in-app data left after a session ends. */
class SessionCampaignLogMessage(private val handler: Any?, private val data: Any?, private val kind: Int) : () -> String {
    override fun invoke(): String = "InApp_8.7.1_TestInAppSessionHandler onSessionTerminated() : test in-app data: $data"
}
