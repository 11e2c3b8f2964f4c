/*
 * Produces, on invocation, the log line for an ActionHandler check that found an action of the
 * wrong kind, tagged with the campaign id.
 */
package app.handlers

import app.inapp.model.CampaignPayload
import app.inapp.actions.InAppActionHandler

internal class ActionValidationLambda(private val actionHandler: InAppActionHandler, private val campaign: CampaignPayload, private val type:Int):Function0<Any> {
    override fun invoke(): Any {
        // The type selects the check: 0 custom, 1 navigation, 2 notification settings, 3 rating
        // change, 4 permission request, 5 set text, 6 user input.
        return when(type){
            0 ->  "InApp_8.7.1_ActionHandler customAction() : Not a custom Action, ${campaign.campaignId}"

            1 ->  "InApp_8.7.1_ActionHandler navigateAction() : Not a navigation action, ${campaign.campaignId}"

            2 ->"InApp_8.7.1_ActionHandler navigateToNotificationSettingsAction() : Not a NavigateToSettingsAction, ${campaign.campaignId}"

            3 ->"InApp_8.7.1_ActionHandler ratingChangeAction() : Not a RatingChangeAction, ${campaign.campaignId}"

            4 ->"InApp_8.7.1_ActionHandler requestNotificationPermissionAction() : Not a RequestNotificationAction, ${campaign.campaignId}"

            5 ->"InApp_8.7.1_ActionHandler setTextAction() : Not a SetTextAction, ${campaign.campaignId}"

            // Any other type, negative ones included, yields the rating-view abort message below.
            6 ->"InApp_8.7.1_ActionHandler userInputAction() : Not a valid user input action, ${campaign.campaignId}"

            else ->"InApp_8.7.1_ActionHandler userInputAction() : given view is not rating, aborting, ${campaign.campaignId}"
        }
    }
}
