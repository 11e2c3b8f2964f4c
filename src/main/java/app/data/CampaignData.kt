package app.data

/**
 * What asked for a campaign's payload (the trigger of a triggered campaign), sent with the
 * campaign details request.
 */
class CampaignData
