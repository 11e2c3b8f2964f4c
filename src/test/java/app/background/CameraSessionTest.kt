package app.background

import android.net.Uri
import android.os.Build
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.lifecycle.MutableLiveData
import androidx.navigation.NavController
import androidx.navigation.Navigation
import `in`.torvenor.sdk.kyc.cropper.TorvenorCropImageActivity
import `in`.torvenor.sdk.kyc.mlkit.TorvenorMLCameraFragment
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.util.ReflectionHelpers

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class CameraSessionTest {
    @Test
    fun cameraStartsCapturesSwitchesToPreviewAndReturnsOrCropsThePhoto() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val camera = TorvenorMLCameraFragment()
        camera.arguments = bundleOf("title" to "Selfie", "description" to null, "cameraSide" to 0, "detectionNumber" to 1,
            "liveness" to false, "isSelfie" to true, "isbackRequired" to true, "isRetake" to false, "isFaceDetection" to true,
            "preFaceDetectMessageOne" to null, "preFaceDetectMessageTwo" to null, "subActionDescriptionList" to arrayOf("a"))
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, camera).commitNow()
        Navigation.setViewNavController(camera.requireView(), NavController(activity))
        assertTrue(camera.args.isBackRequired)
        var returned: Uri? = null
        activity.supportFragmentManager.setFragmentResultListener("camera_capture", activity) { _, result ->
            returned = result.getParcelable("fileUri")
        }

        // The camera provider arrives through the fragment's LiveData observer; without face
        // detection no frame is analysed, with it a face processor is built.
        val provider = S.e_2()
        val cameraProvider = MutableLiveData<Any?>(provider)
        cameraProvider.observe(camera, CallbackAdapter(0, camera))
        assertNull(camera.cameraSession!!.imageProcessor)
        camera.detectMLKit = true
        camera.executeFace = true
        cameraProvider.value = provider
        val session = camera.cameraSession!!
        assertTrue(session.imageProcessor is FaceDetectionAnalyzer)
        assertEquals(listOf(session.preview, session.imageCapture, session.imageAnalysis), provider.bound.takeLast(3))

        // The host has no ImageDecoder codec, so the saved photo is read back through the
        // session's pre-API-28 MediaStore branch.
        ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", 27)
        try {
            camera.capture_button.performClick()
            shadowOf(Looper.getMainLooper()).idle()
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", 35)
        }
        val shot = File(activity.cacheDir, "torvenor").listFiles()!!.single()
        assertTrue(shot.name.startsWith("JPEG_") && shot.name.endsWith(".JPEG"))
        assertEquals(Uri.fromFile(session.photoFile), camera.imageUri)
        assertEquals(View.GONE, camera.w.visibility)
        assertEquals(View.VISIBLE, camera.g.visibility)
        assertNull(camera.T.parent)

        camera.g.performClick()
        assertEquals(camera.imageUri, returned)

        // Without face detection the photo goes to the cropper.
        camera.detectMLKit = false
        camera.g.performClick()
        val crop = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals(TorvenorCropImageActivity::class.java.name, crop.component!!.className)
        assertEquals(camera.imageUri, crop.getBundleExtra("CROP_IMAGE_EXTRA_BUNDLE")!!.getParcelable<Uri>("CROP_IMAGE_EXTRA_SOURCE"))
        session.imageProcessor!!.close()
    }
}
