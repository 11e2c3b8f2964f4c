/*
 * Wraps a deferred image load: when invoked, it logs a loadGif entry and then hands the file,
 * target ImageView, scale and optional campaign data to InAppUtils.displayImage.
 */
package app.handlers

import android.content.Context
import android.widget.ImageView
import app.inapp.model.CampaignDisplayData
import app.model.SdkInstanceContext
import java.io.File

internal class ImageRenderLambda(private val sdkInstance: SdkInstanceContext, private val context: Context, private val view: ImageView, private val file: File, private val campaign:CampaignDisplayData?, private val scale:Float):Function0<Unit> {
    override fun invoke() {
        sdkInstance.logger.log { "InApp_8.7.1_Utils loadGif() : " }
        InAppUtils.displayImage(scale, sdkInstance,campaign, context, view, file, true)
    }
}
