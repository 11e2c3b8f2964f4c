/*
 * Supplies one of six fixed file-manager log texts, chosen by index when invoked;
 * StreamCloseAction passes index 3 when closing a stream throws.
 */
package inapp.core

import io.sentry.G0_2

class FileManagerLogMessage2(private val fileManager: G0_2, private val index: Int) : Function0<String> {
    /**
     * Any index outside 0 to 4, negatives included, falls through to the getVideoFromUrl text.
     */
    override fun invoke(): String = when (this.index) {
        0 -> "InApp_8.7.1_InAppFileManager deleteImagesForCampaignIds() : Deleting images for campaigns"
        1 -> "InApp_8.7.1_InAppFileManager  getGifFromUrl() : "
        2 -> "InApp_8.7.1_InAppFileManager  getImageFromUrl() : "
        3 -> "InApp_8.7.1_InAppFileManager getVideo(): onAppBackground() : "
        4 -> "InApp_8.7.1_InAppFileManager getVideo(): "
        else -> "InApp_8.7.1_InAppFileManager  getVideoFromUrl() : "
    }
}
