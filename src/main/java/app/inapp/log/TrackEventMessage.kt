/*
 * Builds one trackEvent log line from the event name, three attribute JSON strings and two flags,
 * concatenated only when the instance is invoked as a () -> String.
 */
package app.inapp.log

internal class TrackEventMessage (private val eventName: String,
                                  private val generalAttrJson: String,
                                  private val locationAttrJson: String,
                                  private val dateAttrJson: String,
                                  private val isNonInteractive: Boolean,
                                  private val shouldAttachCampaignMeta: Boolean): () -> String {
    /**
     * The JSON strings are inserted as given, without escaping, and the booleans appear as true or
     * false through string concatenation.
     */
    override fun invoke() = "InApp_8.7.1_HtmlJavaScriptInterface trackEvent() : eventName: " + this.eventName + ", generalAttrJson: " +
            this.generalAttrJson + ", locationAttrJson: " + this.locationAttrJson + ", dateAttrJson: " + this.dateAttrJson +
            ", isNonInteractive: " + this.isNonInteractive + ", shouldAttachCampaignMeta: " + this.shouldAttachCampaignMeta
}
