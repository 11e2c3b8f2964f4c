package app.background

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.ImageFormat
import android.graphics.Paint
import android.graphics.PointF
import android.graphics.Rect
import android.media.Image
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import app.workflow.MlCameraWorkflowAction
import android.util.Size
import com.google.mlkit.vision.face.Face
import com.google.mlkit.vision.face.FaceDetectorOptions
import com.google.mlkit.vision.face.FaceLandmark
import `in`.torvenor.sdk.kyc.mlkit.GraphicOverlay
import `in`.torvenor.sdk.kyc.mlkit.TorvenorMLCameraFragment
import java.nio.ByteBuffer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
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
    fun cameraFramesAreDrawnAndTheirFacesUpdateTheHelperText() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val camera = TorvenorMLCameraFragment()
        camera.arguments = MlCameraWorkflowAction("Selfie", "Look at the camera", 0, true, "No face found", "Move closer", arrayOf()).arguments
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, camera).commitNow()
        val analyzer = camera.cameraSession!!.imageProcessor!!

        // The camera hands a frame to the face analysis: it is converted, rotated and drawn, and
        // with no face in it the screen asks again with the page's texts.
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
        camera.cameraSession!!.imageAnalysis!!.deliver(G.h0_2(proxy, Size(8, 8), info))
        shadowOf(Looper.getMainLooper()).idle()
        val graphic = camera.graphicOverlay.graphics.single() as BitmapOverlay
        assertTrue(graphic.bitmap != null)
        assertTrue(analyzer.nextRuntime != Long.MAX_VALUE)
        assertTrue(closed)
        assertEquals(View.VISIBLE, camera.torvenor_lnr_error.visibility)
        assertEquals("No face found", camera.torvenor_txt_message1.text.toString())
        assertEquals("Move closer", camera.torvenor_txt_message2.text.toString())

        // A detected face is drawn and the camera hint shows.
        val face = Face(Rect(1, 1, 5, 5), null, null, null, null, emptyList())
        FaceDetectionHandler(android.os.SystemClock.elapsedRealtime(), analyzer.stats, camera.graphicOverlay, null).invoke(listOf(face))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(FaceGraphic::class.java), camera.graphicOverlay.graphics.map { it.javaClass })
        assertEquals(2, analyzer.stats.frameCount)
        assertEquals(View.GONE, camera.torvenor_lnr_error.visibility)
        assertEquals("Look at the camera", camera.torvenor_txt_description.text.toString())
        activity.supportFragmentManager.beginTransaction().remove(camera).commitNow()
    }

    @Test
    fun aFrameArrivingAfterCloseIsClosed() {
        val analyzer = FaceDetectionAnalyzer(RuntimeEnvironment.getApplication(), FaceDetectorOptions())
        analyzer.close()
        var closed = false
        val info = object : L.b_2() {
            override fun d() = 0
            override fun c() = 0L
        }
        val proxy = object : G.W_2 {
            override fun P(): Image = Frame()
            override val width = 8
            override val height = 8
            override fun E() = info
            override fun close() { closed = true }
        }
        analyzer.processImage(G.h0_2(proxy, Size(8, 8), info), GraphicOverlay(RuntimeEnvironment.getApplication()))
        assertTrue(closed)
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
