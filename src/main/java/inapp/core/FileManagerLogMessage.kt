/*
 * Builds one of three file-manager log texts, chosen by index and formatted only when invoked; the
 * campaignId value is embedded in every text, and index 2 or any other value gives the video text.
 */
package inapp.core

import io.sentry.G0_2

class FileManagerLogMessage(
    private val fileManager: G0_2,
    private val campaignId: String,
    private val index: Int
) : Function0<String> {
    override fun invoke(): String = when (this.index) {
        0 -> "InApp_8.7.1_InAppFileManager deleteHtmlAssetsForCampaignIds() : campaignId:$campaignId"
        1 -> "InApp_8.7.1_InAppFileManager getRemoteImage() : Downloading image, url - $campaignId"
        else -> "InApp_8.7.1_InAppFileManager getVideoFromUrl(): will try fetch video from url for campaignId: $campaignId"
    }
}
