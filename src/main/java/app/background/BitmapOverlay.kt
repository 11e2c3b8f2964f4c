package app.background

import android.graphics.Bitmap
import android.graphics.Canvas
import `in`.torvenor.sdk.kyc.mlkit.GraphicOverlay

/**
 * Graphic that draws a bitmap onto the overlay using the overlay's transformation matrix.
 */
class BitmapOverlay(overlay: GraphicOverlay?) : BundleWrapper(overlay) {
    @JvmField
    var bitmap: Bitmap? = null

    /**
     * Both canvas and bitmap are asserted non-null, so drawing before bitmap is assigned throws
     * NullPointerException.
     */
    override fun draw(canvas: Canvas?) {
        canvas!!.drawBitmap(bitmap!!, overlay.c, null)
    }
}
