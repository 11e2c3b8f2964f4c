/*
 * Draws one ML Kit face onto a GraphicOverlay: a stroked box around the face and small white dots
 * on the eyes and cheeks. Each face picks one of ten color slots by its tracking id, so a tracked
 * face keeps the same box color from frame to frame. Coordinates pass through the base class's
 * scale and the overlay's post-scale offsets, and x is mirrored across the overlay width when the
 * image is flipped.
 */
package app.background

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import com.google.mlkit.vision.face.Face
import com.google.mlkit.vision.face.FaceLandmark
import `in`.torvenor.sdk.kyc.mlkit.GraphicOverlay
import java.util.Locale
import kotlin.math.abs

/**
 * Graphic instance for rendering face position and landmarks within the associated
 * graphic overlay view.
 */
class FaceGraphic(overlay: GraphicOverlay?, val face: Face) : BundleWrapper(overlay) {

    /**
     * One Paint per color pair. draw picks the slot abs(trackingId % 10), so an id of -13 gives 3,
     * and a face without a tracking id uses 0.
     */
    val textPaints = Array(colorPairs.size) { Paint() }
    val boxPaints = Array(colorPairs.size) { Paint() }
    val fillPaints = Array(colorPairs.size) { Paint() }

    /**
     * Paint of the landmark points.
     */
    val pointPaint: Paint = Paint().also { it.color = Color.WHITE }

    /**
     * Text paints are red at size 30. Box paints stroke at width 5 and fill paints fill, both in
     * the second color of their pair.
     */
    init {
        var i = 0
        while (i < colorPairs.size) {
            textPaints[i] = Paint()
            textPaints[i].color = Color.RED
            textPaints[i].textSize = 30.0f
            boxPaints[i] = Paint()
            boxPaints[i].color = colorPairs[i][1]
            boxPaints[i].style = Paint.Style.STROKE
            boxPaints[i].strokeWidth = 5.0f
            fillPaints[i] = Paint()
            fillPaints[i].color = colorPairs[i][1]
            fillPaints[i].style = Paint.Style.FILL
            i++
        }
    }

    override fun draw(canvas: Canvas) {
        val face = face ?: return
        // Draws the bounding box around the face.
        val rect = face.boundingBox
        val cx = rect.centerX().toFloat()
        // Mirroring keeps boxes over the right face in a flipped preview. With an overlay width of
        // 1080, scale(cx) of 400 and an offset of 20, x is 1080 - 380 = 700 instead of 380.
        val x = if (overlay.isImageFlipped) overlay.width - (scale(cx) - overlay.postScaleWidthOffset)
        else scale(cx) - overlay.postScaleWidthOffset
        val y = scale(rect.centerY().toFloat()) - overlay.postScaleHeightOffset
        // The half-size offsets are scaled too, so the box size follows the same mapping as its
        // center.
        val xOffset = scale(rect.width() / 2.0f)
        val yOffset = scale(rect.height() / 2.0f)
        val left = x - xOffset
        val top = y - yOffset
        val right = x + xOffset
        val bottom = y + yOffset
        // Calculates the value of the ID
        val idx = face.trackingId?.let { abs(it % 10) } ?: 0

        // Calculate width of label box
        var textWidth = textPaints[idx].measureText("ID: ${face.trackingId}")
        if (face.smilingProbability != null) {
            textWidth = textPaints[idx].measureText(
                java.lang.String.format(
                    Locale.US,
                    "Happiness: %.2f",
                    face.smilingProbability
                )
            ).coerceAtLeast(textWidth)
        }
        if (face.leftEyeOpenProbability != null) {
            textWidth = textPaints[idx].measureText(
                java.lang.String.format(
                    Locale.US,
                    "Left eye: %.2f",
                    face.leftEyeOpenProbability
                )
            ).coerceAtLeast(textWidth)
        }
        if (face.rightEyeOpenProbability != null) {
            textWidth = textPaints[idx].measureText(
                java.lang.String.format(
                    Locale.US,
                    "Right eye: %.2f",
                    face.rightEyeOpenProbability
                )
            ).coerceAtLeast(textWidth)
        }

        // Draws the bounding box.
        canvas.drawRect(left, top, right, bottom, boxPaints[idx])

        // Draws facial landmarks
        drawLandmark(canvas, FaceLandmark.LEFT_EYE)
        drawLandmark(canvas, FaceLandmark.RIGHT_EYE)
        drawLandmark(canvas, FaceLandmark.LEFT_CHEEK)
        drawLandmark(canvas, FaceLandmark.RIGHT_CHEEK)
    }

    fun drawLandmark(canvas: Canvas, landmarkType: Int) {
        // A landmark that the detector did not return comes back null and is skipped rather than
        // drawn.
        val landmark = face.getLandmark(landmarkType) ?: return
        var point = landmark.position
        val px = scale(point.x)
        val py = scale(point.y)
        // Uses the same mirroring and offsets as the box center in draw, so the dots line up with
        // the box.
        val x = if (overlay.isImageFlipped) overlay.width - (px - overlay.postScaleWidthOffset) else px - overlay.postScaleWidthOffset
        val y = py - overlay.postScaleHeightOffset
        // Fixed radius of 4, not passed through scale.
        val ADJUSTED_SIZE = 4F
        canvas.drawCircle(x, y, ADJUSTED_SIZE, pointPaint)

    }

    companion object {
        @JvmField
        val colorPairs: Array<IntArray> = arrayOf<IntArray>(
            intArrayOf(Color.BLACK, Color.WHITE),
            intArrayOf(Color.WHITE, Color.MAGENTA),
            intArrayOf(Color.BLACK, Color.LTGRAY),
            intArrayOf(Color.WHITE, Color.RED),
            intArrayOf(Color.WHITE, Color.BLUE),
            intArrayOf(Color.WHITE, Color.DKGRAY),
            intArrayOf(Color.BLACK, Color.CYAN),
            intArrayOf(Color.BLACK, Color.YELLOW),
            intArrayOf(Color.WHITE, Color.BLACK),
            intArrayOf(Color.BLACK, Color.GREEN)
        )
    }
}
