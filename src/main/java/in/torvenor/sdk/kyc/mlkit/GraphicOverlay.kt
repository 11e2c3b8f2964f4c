package `in`.torvenor.sdk.kyc.mlkit

import android.content.Context
import android.graphics.Canvas
import android.graphics.Matrix
import android.util.AttributeSet
import android.view.View
import app.background.BundleWrapper

/**
 * View that renders a series of custom graphics (faces, camera frames) on top of the camera
 * preview. Graphics are added and cleared under [lock]; [c] maps image coordinates to view ones.
 */
class GraphicOverlay @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    @JvmField
    val lock = Any()

    @JvmField
    val graphics: MutableList<BundleWrapper> = ArrayList()

    /** Transformation from image coordinates to view coordinates. */
    @JvmField
    val c = Matrix()

    @JvmField
    var scaleFactor = 1.0f

    @JvmField
    var postScaleWidthOffset = 0f

    @JvmField
    var postScaleHeightOffset = 0f

    @JvmField
    var isImageFlipped = false

    fun clear() {
        synchronized(lock) { graphics.clear() }
        postInvalidate()
    }

    fun add(graphic: BundleWrapper) {
        synchronized(lock) { graphics.add(graphic) }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        synchronized(lock) {
            for (graphic in graphics) {
                graphic.draw(canvas)
            }
        }
    }
}
