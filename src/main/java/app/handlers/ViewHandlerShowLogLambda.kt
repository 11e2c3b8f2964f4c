/*
 * Builds view-handler log lines that name a campaign payload's id, selected by logIndex.
 * InAppShowLambda uses index 1 when another campaign is visible and index 2 when the per-screen
 * nudge limit is reached. The payload fields are read only when the message is invoked, so it
 * shows their values at that time.
 */
package app.handlers

import app.inapp.model.CampaignPayload

class ViewHandlerShowLogLambda(val handler: InAppHandler, val campaignPayload: CampaignPayload, val logIndex: Int) : () -> String {
    override fun invoke(): String {
        when (logIndex) {
            0 -> return "InApp_8.7.1_ViewHandler addInAppToViewHierarchy() : Attaching campaign: " + campaignPayload.campaignId
            // Index 1 is logged together with the delivery reason IMP_ANTR_CMP_VISB in
            // InAppShowLambda.
            1 -> return "InApp_8.7.1_ViewHandler addInAppToViewHierarchy(): another campaign visible, cannot show campaign " + campaignPayload.campaignId
            // Index 2 goes with the IMP_NUDGE_SCR_MAX_SHW_LMT delivery reason.
            2 -> return "InApp_8.7.1_ViewHandler addInAppToViewHierarchy() : Cannot show campaign: " + campaignPayload.campaignId + " , Max nudges display limit has reached."
            // Index 3 also appends dismissInterval from the payload.
            3 -> return "InApp_8.7.1_ViewHandler autoDismissInAppIfRequired() : adding auto dismiss for " + campaignPayload.campaignId + " with interval " + campaignPayload.dismissInterval
            4 -> return "InApp_8.7.1_ViewHandler buildAndShowInApp() : Building campaign, campaignId: " + campaignPayload.campaignId
            5 -> return "InApp_8.7.1_ViewHandler buildAndShowInApp() : Building View for InApp Campaign with Id: " + campaignPayload.campaignId
            6 -> return "InApp_8.7.1_ViewHandler canShowInApp(): Another campaign visible,cannot show campaign " + campaignPayload.campaignId
            7 -> return "InApp_8.7.1_ViewHandler canShowInApp(): will evaluate for campaign " + campaignPayload.campaignId
            8 -> return "InApp_8.7.1_ViewHandler canShowInApp(): success for campaign " + campaignPayload.campaignId
            else -> return "InApp_8.7.1_ViewHandler showInApp() : Will try to show in-app. Campaign id: " + campaignPayload.campaignId
        }
    }
}
