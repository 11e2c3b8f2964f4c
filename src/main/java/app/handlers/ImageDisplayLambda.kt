package app.handlers

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.GradientDrawable
import android.widget.ImageView
import app.inapp.model.CampaignDisplayData
import app.inapp.util.InAppViewUtils
import app.model.SdkInstanceContext

/**
 * Shows an image (a Bitmap or a GIF file) in an in-app ImageView with the widget's border. Runs
 * on the main thread.
 */
internal class ImageDisplayLambda(
    private val sdkInstance: SdkInstanceContext,
    private val context: Context,
    private val imageView: ImageView,
    private val resource: Any,
    private val isGif: Boolean,
    private val displayData: CampaignDisplayData?,
    private val cornerRadius: Float,
) : () -> Unit {
    override fun invoke() {
        if (displayData != null) {
            val border = GradientDrawable()
            InAppViewUtils.applyBorder(displayData, border, cornerRadius)
            InAppViewUtils.applyClippedBackground(imageView, border)
        }
        if (!isGif && resource is Bitmap && !InAppUtils.areClassesAvailable()) {
            imageView.setImageBitmap(resource)
            return
        }
        InAppUtils.loadImageWithGlide(context, resource, sdkInstance, isGif, imageView)
    }
}
