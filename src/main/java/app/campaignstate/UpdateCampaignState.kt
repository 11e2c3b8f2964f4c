package app.campaignstate

/** Updates the stored display state of campaigns; [stateUpdates] is the JSON of the updates. */
class UpdateCampaignState(val stateUpdates: Any?)
