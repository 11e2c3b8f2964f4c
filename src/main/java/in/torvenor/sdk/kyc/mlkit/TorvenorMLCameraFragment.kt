package `in`.torvenor.sdk.kyc.mlkit

import android.app.Activity
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.camera.view.PreviewView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.navigation.fragment.NavHostFragment
import app.background.BackPressHandler
import app.background.CallbackAdapter
import app.background.CameraFragmentArgs
import app.background.CameraListener
import app.background.CameraSession
import app.background.ClickHandler
import app.background.FragmentOwnerProvider
import app.background.ViewUpdater
import callback.FaceCallback
import callback.FaceCallbackRegistry
import com.fenralin.sahi_trade_app.R
import com.google.mlkit.vision.face.Face

/**
 * The KYC camera screen: camera preview with face analysis and photo capture, with its helper
 * and error texts.
 */
open class TorvenorMLCameraFragment : Fragment(), CameraListener, FaceCallback {
    @JvmField
    var HELPER_TEXT: String? = null

    @JvmField
    var HELPER_TEXT_TITLE: String? = null

    @JvmField
    var HELPER_TEXT_CAMERA: String? = null

    val torvenor_txt_description: TextView get() = requireView().requireViewById<TextView>(R.id.torvenor_txt_description)
    val torvenor_lnr_error: LinearLayout get() = requireView().requireViewById<LinearLayout>(R.id.torvenor_lnr_error)
    val torvenor_txt_message1: TextView get() = requireView().requireViewById<TextView>(R.id.torvenor_txt_message1)
    val torvenor_txt_message2: TextView get() = requireView().requireViewById<TextView>(R.id.torvenor_txt_message2)
    /** The direction the user is asked to turn to, and the up and right arrows that show it. */
    @JvmField
    var q1: String? = null
    val s: View get() = requireView().requireViewById<View>(R.id.torvenor_direction_up)
    val t: View get() = requireView().requireViewById<View>(R.id.torvenor_direction_right)

    val capture_button: CaptureButton get() = requireView().requireViewById<CaptureButton>(R.id.capture_button)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.torvenor_ml_camera_fragment, container, false)

    /** The navigation arguments, read from the fragment's arguments. */
    val args: CameraFragmentArgs by lazy { CameraFragmentArgs.fromBundle(FragmentOwnerProvider(this, 3).invoke() as Bundle) }

    /** The camera provider, shared with the activity (its view-model store and factory). */
    val cameraViewModel: CameraProviderViewModel by lazy {
        ViewModelProvider(FragmentOwnerProvider(this, 0).invoke() as ViewModelStore,
            FragmentOwnerProvider(this, 2).invoke() as ViewModelProvider.Factory).get(CameraProviderViewModel::class.java)
    }

    // Camera settings read by app.background.CallbackAdapter (mode 0) when the camera provider
    // arrives, and the session it builds.
    var cameraProvider: S.e_2? = null
    var multiShotCamera = false
    var detectMLKit = false
    var executeFace = false
    var lensFacing = 0
    var cameraSession: CameraSession? = null
    var handlerOnBackPressedCallback: OnBackPressedCallback? = null
    val mActivity: AppCompatActivity get() = requireActivity() as AppCompatActivity
    val previewView: PreviewView get() = requireView().requireViewById<PreviewView>(R.id.previewView)
    val graphicOverlay: GraphicOverlay get() = requireView().requireViewById<GraphicOverlay>(R.id.graphicOverlay)

    // Crop settings (app.background.ClickHandler mode 0).
    var newAspectRatioH = 0f
    var newAspectRatioW = 0f
    var isFixedAscept = false
    var requestCode = 0
    var showImagePreview = false

    /** The captured photo's Uri, which the photo-saved callback stores as [p]. */
    var imageUri: Uri?
        get() = p
        set(value) {
            p = value
        }

    /** A finished crop returns the cropped image's Uri. */
    val cropImageLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) getImageUriForQ(result.data?.data)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        w = view.requireViewById<View>(R.id.torvenor_rel_camera)
        u = view.requireViewById<View>(R.id.torvenor_img_preview)
        g = view.requireViewById<View>(R.id.torvenor_btn_use_photo)
        d = previewView
        T = graphicOverlay
        capture_button.setOnClickListener(ClickHandler(this, 2))
        g.setOnClickListener(ClickHandler(this, 0))
        // The page's camera side, face detection and texts, when the screen was opened with them.
        if (arguments != null) args.run {
            lensFacing = cameraSide
            detectMLKit = isFaceDetection
            executeFace = isSelfie
            HELPER_TEXT = preFaceDetectMessageOne
            HELPER_TEXT_TITLE = preFaceDetectMessageTwo
            HELPER_TEXT_CAMERA = this.description
        }
        handlerOnBackPressedCallback = BackPressHandler(this, 0)
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, handlerOnBackPressedCallback!!)
        FaceCallbackRegistry.getInstance().callback = this
        // Each provider that arrives starts a camera session (app.background.CallbackAdapter mode 0).
        cameraViewModel.processCameraProvider.observe(viewLifecycleOwner, CallbackAdapter(0, this))
    }

    override fun onDestroyView() {
        // The face detector and its frame-rate timer stop with the screen.
        cameraSession?.imageProcessor?.close()
        if (FaceCallbackRegistry.getInstance().callback === this) FaceCallbackRegistry.getInstance().callback = null
        super.onDestroyView()
    }

    /** No face asks again with the page's texts; a face shows the camera hint. */
    override fun onFacesDetected(faces: List<Face>) {
        view?.post(ViewUpdater(this, if (faces.isEmpty()) 0 else 1))
    }

    override fun onDetectionFailed() {
        view?.post(ViewUpdater(this, 0))
    }

    /** Hands the image Uri back as the "camera_capture" result and leaves the camera screen. */
    open fun getImageUriForQ(uri: Uri?) {
        setFragmentResult("camera_capture", bundleOf("fileUri" to uri))
        NavHostFragment.findNavController(this).popBackStack()
    }

    /** The screen's action button; nothing more is done here. */
    open fun onActionClick() {}

    // Capture state that the photo-saved callback (app.bridge.ProxyListener kind 3) reads and sets.
    @JvmField
    var P = false

    @JvmField
    var p: Uri? = null

    @JvmField
    var U = false

    @JvmField
    var E = false

    @JvmField
    var F = false

    @JvmField
    var H = false

    @JvmField
    var J = false

    @JvmField
    var K = false

    lateinit var w: View
    lateinit var u: View
    lateinit var g: View
    lateinit var d: View
    @get:JvmName("getTView") @set:JvmName("setTView")
    lateinit var T: View

    /** Runs instead of the photo preview when [P] asked for it; nothing more is shown here. */
    open fun v() {}
}
