/*
 * Copies a bitmap onto a Surface. It locks the canvas for the given rectangle, draws the bitmap
 * with its top-left corner at (left, top), recycles the bitmap and posts the frame.
 */
package app.printing

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.view.Surface
import kotlin.Unit
import kotlin.jvm.functions.Function1

class BitmapSurfaceDrawer(val left: Int, val top: Int, val right: Int, val bottom: Int, val bitmap: Bitmap) : Function1<Surface, Unit> {
    override fun invoke(surface: Surface) {
        val canvas = surface.lockCanvas(Rect(left, top, right, bottom))
        canvas.drawBitmap(bitmap, left.toFloat(), top.toFloat(), null)
        // The bitmap is recycled here, so it cannot be drawn again after this call.
        bitmap.recycle()
        surface.unlockCanvasAndPost(canvas)
    }
}
