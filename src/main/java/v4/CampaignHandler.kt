package v4

/**
 * A test in-app display request and the traffic source it came from.
 */
class CampaignHandler(val source: Any?)
