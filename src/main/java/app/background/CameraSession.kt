/*
 * Drives a camera pipeline for the ML camera fragment. The caller fills in the public fields, then
 * calls startCamera, which binds a preview and then binds image capture and image analysis to the
 * fragment through the camera provider. Analysis frames go to a FrameAnalyzer built with this
 * session. takePhoto writes a JPEG into a temporary file under the cache directory and reports the
 * result through a ProxyListener. A restart unbinds the earlier preview, analysis and capture and
 * closes the earlier face detection analyzer before replacements are stored.
 */
package app.background

import A.z_2
import G.D_2
import G.G_2
import G.S_2
import G.f0_2
import S.e_2
import analysis.FrameAnalyzer
import android.graphics.Bitmap
import android.graphics.ImageDecoder
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import android.util.Size
import androidx.camera.core.CameraSelector
import androidx.camera.core.impl.J_2
import androidx.camera.core.impl.K_2
import androidx.camera.core.impl.M_2
import androidx.camera.core.impl.P_2
import androidx.camera.core.impl.U_2
import androidx.camera.core.impl.W_2
import androidx.camera.view.PreviewView
import app.bridge.ProxyListener
import app.camera.CameraHelper
import com.newrelic.agent.android.instrumentation.LogInstrumentation
import android.preference.PreferenceManager
import `in`.torvenor.sdk.kyc.mlkit.TorvenorMLCameraFragment
import `in`.torvenor.sdk.kyc.mlkit.GraphicOverlay
import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import androidx.appcompat.app.AppCompatActivity as j_2
import androidx.core.content.ContextCompat
import app.internal.createFaceDetectorOptions

class CameraSession : CameraHelper {

    override var activity: j_2? = null
    /**
     * Only "Face_Detection" and "NOT_REQUIRED" are accepted; any other value makes startCamera log
     * and return before capture and analysis are built.
     */
    var detectionModel: String? = null
    /**
     * Used to build the camera selector, and in takePhoto to set the metadata flag when the value
     * is 0.
     */
    override var lensFacing = 0
    override var graphicOverlay: GraphicOverlay? = null
    var previewView: PreviewView? = null
    override var captureMode: Int? = null
    override var photoFile: File? = null

    var cameraProvider: e_2? = null
    override var listener: CameraListener? = null
    var preview: f0_2? = null
    var cameraSelector: CameraSelector? = null
    var imageAnalysis: G_2? = null
    var imageProcessor: FaceDetectionAnalyzer? = null
    var imageCapture: S_2? = null
    /**
     * Set to true once the analysis use case is created; nothing in this class sets it back.
     */
    var analysisStarted = false

    override fun getBitmap(uri: Uri): Bitmap? = loadBitmap(uri)

    @Throws(IOException::class)
    fun loadBitmap(uri: Uri): Bitmap? {
        return when {
            Build.VERSION.SDK_INT < 28 -> MediaStore.Images.Media.getBitmap(
                activity!!.contentResolver,
                uri
            )
            else -> {
                val source =
                    ImageDecoder.createSource(activity!!.contentResolver, uri)
                ImageDecoder.decodeBitmap(source, ExtraKeyParcel())
            }
        }
    }

    fun startCamera() {
        // Selector restricted to the configured lens facing
        val facing = lensFacing
        w0.d_2.h("The specified lens facing is invalid.", facing != -1)
        val selector = CameraSelector()
        // The selector's set holds a single filter for the configured lens facing.
        selector.a = linkedSetOf(P_2(facing))
        cameraSelector = selector

        val cameraListener = listener
        val provider = cameraProvider
        if (provider != null) {
            // An earlier preview is unbound before a fresh one is built, so repeated calls do not
            // leave two previews bound.
            if (preview != null) {
                provider.d(preview!!)
            }
            preview = z_2(5).b()
            // previewView must already be set, or the !! throws NullPointerException.
            preview!!.E(previewView!!.surfaceProvider)

            // The listener must be a TorvenorMLCameraFragment, or this cast throws.
            val fragment = cameraListener!! as TorvenorMLCameraFragment
            // The preview is bound on its own here. Capture and analysis are bound in a second
            // call further down, with the same selector and lifecycle owner.
            provider.a(fragment, cameraSelector!!, preview!!)
        }

        val model = detectionModel
        if (provider != null) {
            // The old analysis and capture use cases are unbound, and the old analyzer is closed,
            // before replacements are created.
            if (imageAnalysis != null) provider.d(imageAnalysis!!)
            if (imageProcessor != null) imageProcessor!!.close()

            if (imageCapture != null) provider.d(imageCapture!!)

            val context = activity
            // For an unknown model name, the exception is caught and logged and the method
            // returns, leaving only the preview bound.
            val processor = try {
                if (model == "Face_Detection") {
                    val faceDetectorOptions = createFaceDetectorOptions(context!!, captureMode)
                    FaceDetectionAnalyzer(context, faceDetectorOptions)
                } else if (model == "NOT_REQUIRED") {
                    LogInstrumentation.e("Torvenor", "Not_Required")
                    // With "NOT_REQUIRED" the processor is null, yet analysis is still built and
                    // bound below.
                    null
                } else {
                    throw IllegalStateException("Invalid model name")
                }
            } catch (e: Exception) {
                e.printStackTrace()
                LogInstrumentation.e("Torvenor", "Can not create image processor: $model", e)
                return
            }
            imageProcessor = processor

            val captureBuilder = L9.k_2(6)
            (captureBuilder.target as U_2).o(K_2.b, 1)
            imageCapture = captureBuilder.buildImageCaptureConfig()

            val imageAnalysisBuilder = D_2()
            val resolutionKey = context!!.getString(2132017890)
            val sharedPref = PreferenceManager.getDefaultSharedPreferences(context)
            // A stored value such as "640x480" parses to Size(640, 480) and becomes the analysis
            // target size. A missing or malformed value throws inside parseSize; the exception is
            // caught and size stays null.
            var size: Size? = null
            try {
                size = Size.parseSize(sharedPref.getString(resolutionKey, null))
            } catch (e: Exception) {
                // No valid stored resolution; the aspect ratio is used instead
            }
            val analysisOptions = imageAnalysisBuilder.b
            if (size != null) {
                analysisOptions.o(M_2.z0, size)
            } else {
                Size(360, 480)
                // With no stored size, ratio argument 0 is tried first, and 1 is used if that is
                // rejected with IllegalArgumentException.
                try {
                    imageAnalysisBuilder.a(0)
                } catch (exc: IllegalArgumentException) {
                    LogInstrumentation.e("Torvenor", "camera setTargetAspectRatio " + exc.message)
                    imageAnalysisBuilder.a(1)
                }
            }

            val analysisConfig = J_2(W_2.g(analysisOptions))
            M_2.t(analysisConfig)
            val analysis = G_2(analysisConfig)
            imageAnalysis = analysis
            analysisStarted = true
            // Frames are analyzed on the main thread executor by a FrameAnalyzer that holds this
            // session.
            analysis.E(ContextCompat.getMainExecutor(context), FrameAnalyzer(1, this))

            val fragment = cameraListener!! as TorvenorMLCameraFragment
            provider.a(
                fragment,
                cameraSelector!!,
                imageCapture!!,
                imageAnalysis!!
            )
        }
    }

    /**
     * Each call creates a new temp file in the "torvenor" cache folder, making the folder if it is
     * missing. createTempFile adds a random part between prefix and suffix, for example
     * JPEG_<timestamp>_<random>.JPEG. photoFile is stored before imageCapture is checked. If file
     * creation fails or imageCapture is null, the method returns without capturing.
     */
    fun takePhoto() {
        var outputOptions: i3.r_2? = null
        val photoFile: File? = try {
            val fileName = "JPEG_" + SimpleDateFormat(
                "yyyyMMdd_HHmmss"
            ).format(Date()) + "_"
            val storageDir = File(activity!!.cacheDir.path + File.separator + "torvenor")
            if(!storageDir.exists()){
                storageDir.mkdir()
            }
            File.createTempFile(
                fileName,
                ".JPEG",
                storageDir
            )
        } catch (ex: IOException) {
            ex.printStackTrace()
            null
        }
        this.photoFile = photoFile
        val capture = imageCapture ?: return
        val metadata = z6.b_2(5, false)
        // The metadata flag is true only when lensFacing is 0.
        metadata.b = lensFacing == 0
        if (photoFile != null) {
            outputOptions = i3.r_2(photoFile, null, metadata)
        }
        // The capture result is delivered on the main executor to a ProxyListener that holds this
        // session.
        capture.H(
            outputOptions ?: return,
            ContextCompat.getMainExecutor(activity!!),
            ProxyListener(3, this)
        )
    }
}
