package app.background

import android.net.Uri
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import app.workflow.MlCameraWorkflowAction
import `in`.torvenor.sdk.kyc.mlkit.TorvenorMLCameraFragment
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import testutil.takePhoto

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class CameraSessionTest {
    @Test
    fun cameraScreenStartsItsSessionAndCapturesIntoThePhotoPreview() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val camera = TorvenorMLCameraFragment()
        camera.arguments = MlCameraWorkflowAction("Selfie", null, 0, true, null, null, arrayOf("a")).arguments
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, camera).commitNow()

        // The screen's camera provider starts a session: preview, capture and face analysis bound.
        val session = camera.cameraSession!!
        assertTrue(session.imageProcessor is FaceDetectionAnalyzer)
        assertEquals(listOf(session.preview, session.imageCapture, session.imageAnalysis), camera.cameraProvider!!.bound.takeLast(3))

        takePhoto(camera)
        val shot = File(activity.cacheDir, "torvenor").listFiles()!!.single()
        assertTrue(shot.name.startsWith("JPEG_") && shot.name.endsWith(".JPEG"))
        assertEquals(Uri.fromFile(session.photoFile), camera.imageUri)
        assertEquals(View.GONE, camera.w.visibility)
        assertEquals(View.VISIBLE, camera.g.visibility)
        assertNull(camera.T.parent)
        activity.supportFragmentManager.beginTransaction().remove(camera).commitNow()
    }
}
