/*
 * Handles a successful face detection run by first updating the shared timing state with the run's
 * elapsed time. It then rebuilds the overlay from scratch: clear, optional bitmap graphic, then
 * one graphic per detected face. Every change to the overlay's graphics list happens under the
 * overlay's lock, and redraws are requested both after the clear and at the end.
 */
package app.background

import android.graphics.Bitmap
import android.os.SystemClock
import androidx.fragment.app.Fragment
import callback.FaceCallback
import callback.FaceCallbackRegistry
import `in`.torvenor.sdk.kyc.mlkit.GraphicOverlay
import kotlin.jvm.internal.Lambda
import com.google.mlkit.vision.face.Face

/**
 * Success callback of a face detection run: updates timing stats, redraws the overlay
 * with the source bitmap and the detected faces, and forwards the faces to the registered callback.
 */
class FaceDetectionHandler(
    @JvmField val startTime: Long,
    @JvmField val stats: ModuleState,
    @JvmField val overlay: GraphicOverlay,
    @JvmField val bitmap: Bitmap?
) : Lambda<Unit>(1), Function1<Any?, Unit> {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(result: Any?) {
        // Elapsed time is measured against a startTime that must come from the same
        // elapsedRealtime clock.
        val elapsed = SystemClock.elapsedRealtime() - startTime
        val moduleState = stats
        moduleState.frameCount++
        moduleState.lastRunTime = Math.max(elapsed, moduleState.lastRunTime)
        moduleState.nextRunTime = Math.min(elapsed, moduleState.nextRunTime)
        val graphicOverlay = overlay
        synchronized(graphicOverlay.lock) {
            graphicOverlay.graphics.clear()
        }
        // Invalidating right after the clear means stale graphics disappear even when there is no
        // bitmap and no face.
        graphicOverlay.postInvalidate()
        val d = bitmap
        if (d != null) {
            val bitmapGraphic = BitmapOverlay(graphicOverlay)
            bitmapGraphic.bitmap = d
            synchronized(graphicOverlay.lock) {
                graphicOverlay.graphics.add(bitmapGraphic)
            }
        }
        val faces = result as List<Face>
        // The registered callback receives the face list before any face graphic is added to the
        // overlay.
        val callback = FaceCallbackRegistry.getInstance().callback as Fragment?
        if (callback != null) {
            (callback as FaceCallback).onFacesDetected(faces)
        }
        for (face in faces) {
            val faceGraphic = FaceGraphic(graphicOverlay, face)
            synchronized(graphicOverlay.lock) {
                graphicOverlay.graphics.add(faceGraphic)
            }
        }
        // The final redraw shows the bitmap and all face graphics together.
        graphicOverlay.postInvalidate()
    }
}
