package app.eligibility

/**
 * What the in-app module knows of the app's state when it evaluates campaigns: the current
 * screen and the campaigns already shown.
 */
class SdkContext(val currentScreen: String, val shownCampaignIds: Set<String>) {
    override fun toString(): String = "SdkContext(currentScreen=$currentScreen, shownCampaignIds=$shownCampaignIds)"
}
