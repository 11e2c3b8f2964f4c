/*
 * Maps an integer index to a fixed log message text, with indexes 0 to 26 naming
 * HtmlJavaScriptInterface methods and 27 upward naming CampaignHandler deleteAllCampaignPaths
 * steps.
 */
package app.inapp.log

// Supplies the log message selected by messageIndex.
internal class LogMessage(private val messageIndex: Int): () -> String {
    /**
     * Any index not matched below, including negative numbers and anything above 28, falls through
     * to the final campaigns-deleted message.
     */
    override fun invoke() = when (this.messageIndex) {
        0 -> "InApp_8.7.1_HtmlJavaScriptInterface navigateToNotificationSettings() : "
        1 -> "InApp_8.7.1_HtmlJavaScriptInterface navigateToScreen() : "
        2 -> "InApp_8.7.1_HtmlJavaScriptInterface openDeepLink() : "
        3 -> "InApp_8.7.1_HtmlJavaScriptInterface openRichLanding() : "
        4 -> "InApp_8.7.1_HtmlJavaScriptInterface openWebURL() : "
        // Index 6 maps to identical text, as do 23 and 24, so the logged text cannot tell those
        // pairs apart.
        5 -> "InApp_8.7.1_HtmlJavaScriptInterface requestNotificationPermission() : "
        6 -> "InApp_8.7.1_HtmlJavaScriptInterface requestNotificationPermission() : "
        7 -> "InApp_8.7.1_HtmlJavaScriptInterface setAlias() : "
        8 -> "InApp_8.7.1_HtmlJavaScriptInterface setBirthDate() : "
        9 -> "InApp_8.7.1_HtmlJavaScriptInterface setEmailId() : "
        10 -> "InApp_8.7.1_HtmlJavaScriptInterface setFirstName() : "
        11 -> "InApp_8.7.1_HtmlJavaScriptInterface setGender() : "
        12 -> "InApp_8.7.1_HtmlJavaScriptInterface setLastName() : "
        13 -> "InApp_8.7.1_HtmlJavaScriptInterface setMobileNumber() : "
        14 -> "InApp_8.7.1_HtmlJavaScriptInterface setUniqueId() : "
        15 -> "InApp_8.7.1_HtmlJavaScriptInterface setUserAttribute() : "
        16 -> "InApp_8.7.1_HtmlJavaScriptInterface setUserAttributeDate() : "
        17 -> "InApp_8.7.1_HtmlJavaScriptInterface setUserAttributeLocation() : "
        18 -> "InApp_8.7.1_HtmlJavaScriptInterface setUserLocation() : "
        19 -> "InApp_8.7.1_HtmlJavaScriptInterface setUserName() : "
        20 -> "InApp_8.7.1_HtmlJavaScriptInterface share() : "
        21 -> "InApp_8.7.1_HtmlJavaScriptInterface sms() : "
        22 -> "InApp_8.7.1_HtmlJavaScriptInterface trackClick() : "
        23 -> "InApp_8.7.1_HtmlJavaScriptInterface trackDismiss() : "
        24 -> "InApp_8.7.1_HtmlJavaScriptInterface trackDismiss() : "
        25 -> "InApp_8.7.1_HtmlJavaScriptInterface trackEvent() : "
        26 -> "InApp_8.7.1_HtmlJavaScriptInterface trackRating() : "
        // Index 27 gives only the bare prefix ending in a colon and space, while 28 and the
        // default carry a full description after it.
        27 -> "TriggerEvaluator_1.3.2_CampaignHandler deleteAllCampaignPaths() : "
        28 -> "TriggerEvaluator_1.3.2_CampaignHandler deleteAllCampaignPaths() : deleting campaigns & cancelling th scheduled job"
        else -> "TriggerEvaluator_1.3.2_CampaignHandler deleteAllCampaignPaths() : campaigns deleted"
    }
}
