package app.background

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.ImageFormat
import android.graphics.Paint
import android.graphics.PointF
import android.graphics.Rect
import android.media.Image
import android.os.Looper
import android.util.Size
import com.google.mlkit.vision.face.Face
import com.google.mlkit.vision.face.FaceDetectorOptions
import com.google.mlkit.vision.face.FaceLandmark
import `in`.torvenor.sdk.kyc.mlkit.GraphicOverlay
import java.nio.ByteBuffer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class FaceDetectionAnalyzerTest {
    private class Plane(size: Int, private val row: Int, private val pixel: Int) : Image.Plane() {
        private val data = ByteBuffer.wrap(ByteArray(size) { 120 })
        override fun getRowStride() = row
        override fun getPixelStride() = pixel
        override fun getBuffer(): ByteBuffer = data
    }

    private class Frame : Image() {
        private val yuv = arrayOf<Image.Plane>(Plane(64, 8, 1), Plane(16, 4, 1), Plane(16, 4, 1))
        override fun getFormat() = ImageFormat.YUV_420_888
        override fun getWidth() = 8
        override fun getHeight() = 8
        override fun getTimestamp() = 0L
        override fun getPlanes() = yuv
        override fun getTransform() = 0
        override fun getScalingMode() = 0
        override fun close() {}
    }

    @Test
    fun frameIsConvertedRotatedAndDrawnOnTheOverlay() {
        val context = RuntimeEnvironment.getApplication()
        val overlay = GraphicOverlay(context)
        val analyzer = FaceDetectionAnalyzer(context, FaceDetectorOptions())
        var closed = false
        val info = object : L.b_2() {
            override fun d() = 90
            override fun c() = 0L
        }
        val proxy = object : G.W_2 {
            val image = Frame()
            override fun P(): Image = image
            override val width = 8
            override val height = 8
            override fun E() = info
            override fun close() { closed = true }
        }
        analyzer.processImage(G.h0_2(proxy, Size(8, 8), info), overlay)
        shadowOf(Looper.getMainLooper()).idle()

        val graphic = overlay.graphics.single() as BitmapOverlay
        assertTrue(graphic.bitmap != null)
        assertTrue(analyzer.nextRuntime != Long.MAX_VALUE)
        assertTrue(closed)
        analyzer.close()
    }

    class Screen : androidx.fragment.app.Fragment(), callback.FaceCallback {
        var faces: List<Face>? = null
        override fun onFacesDetected(faces: List<Face>) { this.faces = faces }
        override fun onDetectionFailed() {}
    }

    @Test
    fun detectedFacesAreDrawnAndHandedToTheScreen() {
        val overlay = GraphicOverlay(RuntimeEnvironment.getApplication())
        val screen = Screen()
        callback.FaceCallbackRegistry.getInstance().callback = screen
        val stats = ModuleState()
        val face = Face(Rect(1, 1, 5, 5), null, null, null, null, emptyList())
        FaceDetectionHandler(android.os.SystemClock.elapsedRealtime(), stats, overlay, Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888))
            .invoke(listOf(face))
        callback.FaceCallbackRegistry.getInstance().callback = null

        assertEquals(listOf(face), screen.faces)
        assertEquals(listOf(BitmapOverlay::class.java, FaceGraphic::class.java), overlay.graphics.map { it.javaClass })
        assertEquals(1, stats.frameCount)
    }

    @Test
    fun faceBoxAndLandmarksAreDrawn() {
        val overlay = GraphicOverlay(RuntimeEnvironment.getApplication())
        val face = Face(Rect(10, 10, 30, 40), 3, 0.9f, 0.5f, 0.4f,
            listOf(FaceLandmark(FaceLandmark.LEFT_EYE, PointF(15f, 20f)), FaceLandmark(FaceLandmark.RIGHT_EYE, PointF(25f, 20f))))
        val rects = ArrayList<List<Float>>()
        val circles = ArrayList<List<Float>>()
        val canvas = object : Canvas(Bitmap.createBitmap(50, 50, Bitmap.Config.ARGB_8888)) {
            override fun drawRect(left: Float, top: Float, right: Float, bottom: Float, paint: Paint) { rects.add(listOf(left, top, right, bottom)) }
            override fun drawCircle(cx: Float, cy: Float, radius: Float, paint: Paint) { circles.add(listOf(cx, cy)) }
        }
        FaceGraphic(overlay, face).draw(canvas)
        assertEquals(listOf(listOf(10f, 10f, 30f, 40f)), rects)
        assertEquals(listOf(listOf(15f, 20f), listOf(25f, 20f)), circles)
    }
}
