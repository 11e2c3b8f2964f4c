/*
 * A Picasso transformation that redraws a loaded bitmap into a same-size copy with rounded
 * corners, filling a rounded rectangle with the source used as a clamped shader.
 */
package co.belrabex.hyperkyc.ui.custom

import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import com.squareup.picasso.Transformation

class RoundCornerPicassoTransform(private val radiusInPx: Float) : Transformation {

    override fun transform(source: Bitmap): Bitmap {
        // Falls back to ARGB_8888 when the source reports no config.
        val bitmap = Bitmap.createBitmap(source.width, source.height, source.config ?: Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.DITHER_FLAG)

        // Create a shader with the source bitmap
        paint.shader = BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)

        // Draw the rounded rectangle
        val rect = RectF(0f, 0f, source.width.toFloat(), source.height.toFloat())
        canvas.drawRoundRect(rect, radiusInPx, radiusInPx, paint)

        // Picasso expects the source to be recycled when a different bitmap is returned.
        source.recycle()
        return bitmap
    }

    override fun key(): String {
        // The radius is part of the key, so Picasso caches results for different radii separately.
        return "round_corners(radius=$radiusInPx)"
    }
}
