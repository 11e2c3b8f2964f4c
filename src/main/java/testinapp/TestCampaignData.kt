package testinapp

/** The campaign a test in-app request asks for. */
class TestCampaignData(val campaignId: String)
