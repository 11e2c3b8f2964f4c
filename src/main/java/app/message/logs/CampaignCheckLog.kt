/*
 * Produces a campaign-validation log line, picked by kind, that embeds the campaign's id after a
 * fixed version tag. The line is built only when invoked.
 */
package app.message.logs

import app.lifecycle.ApplicationLifecycleObserver as ApplicationLifecycleHandler
import campaign.CampaignData

class CampaignCheckLog(
  val handler: ApplicationLifecycleHandler,
  val campaign: CampaignData,
  val kind: Int,
) : Function0<Any> {
  /**
   * Each message joins this prefix to its text with an underscore, for example
   * PushBase_8.3.2_ConditionValidator.
   */
  private val tag: String = "PushBase_8.3.2"

  override fun invoke(): Any {
    // The id is read and cast before the when, so invoke fails for every kind if campaignId is
    // null or not a String.
    val id = campaign.campaignId as String
    return when (kind) {
      0 -> "${tag}_ConditionValidator hasMinimumDisplayCriteriaMet() : Validating minimum display criteria, campaign-id: $id"
      1 -> "${tag}_ConditionValidator hasMinimumDisplayCriteriaMet() : Minimum display criteria met, campaign-id: $id"
      2 -> "${tag}_ConditionValidator isCampaignAlreadyShown() : Checking if campaign is shown, campaign-id: $id"
      3 -> "${tag}_ConditionValidator isCampaignAlreadyShown() : Campaign already shown, ignoring. campaign-id: $id"
      4 -> "${tag}_ConditionValidator isCampaignAlreadyShown() : Campaign is not shown yet, will try to show, campaign-id: $id"
      else -> "${tag}_ConditionValidator shouldDismissPreviousCampaign() : Checking if previous campaign should be dismissed, campaign-id: $id"
    }
  }
}
