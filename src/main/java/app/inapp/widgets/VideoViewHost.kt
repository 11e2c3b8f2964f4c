package app.inapp.widgets

import android.graphics.BitmapFactory
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import app.handlers.InAppUtils
import app.handlers.MultiLogLambda
import app.inapp.meta.WidgetBuilderMeta
import app.inapp.model.InAppPayload
import app.inapp.model.InAppWidget
import app.inapp.resizeablenudge.PlayerHolder
import app.inapp.style.ImageStyle
import app.inapp.util.InAppViewUtils
import app.model.BitmapDimension
import inapp.video.InAppVideoView
import io.sentry.GenericWrapper
import java.io.File

/**
 * Creates the image, GIF and video views of an in-app, their files from the campaign's asset cache;
 * [tag] prefixes its log lines.
 */
internal class VideoViewHost(widgetBuilderMeta: WidgetBuilderMeta, private val payload: InAppPayload) :
    BaseWidgetBuilder(widgetBuilderMeta, 3) {
    val tag: String = "InApp_8.7.1_VideoViewHost"

    private val assetCache = GenericWrapper(widgetBuilderMeta.sdkInstance, widgetBuilderMeta.context)

    /**
     * An image widget of [dimension]'s width (a height of -2 keeps the image's aspect ratio), with
     * the widget's border: a GIF (URL ending in .gif) plays; null when the image can't be had.
     */
    fun createImage(widget: InAppWidget, dimension: BitmapDimension): ImageView? {
        val url = widget.component.content
        val imageView = ImageView(widgetBuilderMeta.context)
        if (url.endsWith(".gif", ignoreCase = true)) {
            loadGif(imageView, assetCache.getGifFile(url, payload.campaignId) ?: return null, widget, dimension)
            return imageView
        }
        val bitmap = assetCache.getImage(widgetBuilderMeta.context, url, payload.campaignId) ?: return null
        val size = BitmapDimension(dimension.width, if (dimension.height == -2) bitmap.height * dimension.width / bitmap.width else dimension.height)
        InAppUtils.displayImage(
            widgetBuilderMeta.density, widgetBuilderMeta.sdkInstance, widget.component.style.border,
            widgetBuilderMeta.context, imageView, InAppViewUtils.scaleBitmap(bitmap, size), false
        )
        return imageView
    }

    /** Sizes [imageView] for the GIF in [file] (as an image) and plays it there. */
    fun loadGif(imageView: ImageView, file: File, widget: InAppWidget, dimension: BitmapDimension) {
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(file.path, bounds)
        val height = if (dimension.height == -2 && bounds.outWidth > 0) bounds.outHeight * dimension.width / bounds.outWidth else dimension.height
        val realDimension = ImageStyle(dimension.width.toDouble(), height.toDouble())
        widgetBuilderMeta.sdkInstance.logger.log(message = MultiLogLambda(17, this, realDimension))
        imageView.layoutParams = LinearLayout.LayoutParams(dimension.width, height)
        InAppUtils.loadGif(
            widgetBuilderMeta.sdkInstance, widgetBuilderMeta.context, imageView, file,
            widget.component.style.border, widgetBuilderMeta.density
        )
    }

    /** A video widget: the resizeable video nudge playing the cached video; null when it can't be had. */
    fun createVideo(widget: InAppWidget, primaryContainerLayout: RelativeLayout, toExclude: BitmapDimension): View? {
        val uri = assetCache.getFileUri(widget.component.content, payload.campaignId) ?: return null
        return PlayerHolder(widgetBuilderMeta, InAppVideoView(widgetBuilderMeta.sdkInstance, widgetBuilderMeta.context))
            .createView(widget, uri, primaryContainerLayout, toExclude)
    }
}
