package com.camera.`in`.mycamera.mlkit.video

import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.view.View
import android.widget.Chronometer
import android.widget.TextView
import A.z_2
import androidx.camera.core.CameraSelector
import androidx.camera.core.VideoCapture
import androidx.camera.core.impl.P_2
import androidx.camera.view.PreviewView
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import app.background.BackPressHandler
import app.background.CallbackAdapter
import app.navigation.args.RecordingTimerTickListener
import app.navigation.args.TorvenorVideoFragmentArgs
import app.navigation.args.VideoClickListener
import app.navigation.args.VideoDelayedRunnable
import com.fenralin.sahi_trade_app.R
import `in`.torvenor.sdk.kyc.mlkit.CameraProviderViewModel
import java.io.File

/**
 * The workflow's video capture screen: shows the page's instructions, records for at most
 * videoLength seconds and hands the file to the preview screen, whose submit goes on to the page.
 */
class DigioVideoFragment : Fragment(R.layout.torvenor_video_fragment) {

    val args: TorvenorVideoFragmentArgs by lazy { TorvenorVideoFragmentArgs.fromBundle(requireArguments()) }
    val videoLength: Int get() = args.videoLength
    /** The recording use case bound to the camera; null until the camera provider arrives. */
    var videoCapture: VideoCapture? = null
    var preview: G.f0_2? = null
    var restartPrompted = false

    // Frame-analysis state read by app.net.MultiCallback kind 5: h1 asks for one overlay resize,
    // d is the lens facing (0 front), K the overlay and Z the face processor.
    @JvmField var h1 = false
    @JvmField var d = 0
    @JvmField var K = camera.FrameOverlay()
    @JvmField var Z: camera.FrameProcessor? = null

    lateinit var torvenor_toast_layout: View
    lateinit var torvenor_txt_toast: TextView
    lateinit var torvenor_txt_user_instruction_more: View
    private lateinit var chronometer: Chronometer
    private val handler = Handler(Looper.getMainLooper())

    fun instructionText(): TextView = requireView().requireViewById<TextView>(R.id.torvenor_txt_user_instruction)

    fun instructionImage(): View = requireView().requireViewById<View>(R.id.torvenor_layout_user_instruction)

    fun showMoreButton(): View = requireView().requireViewById<View>(R.id.torvenor_txt_user_instruction_show_more)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The preview screen's submit hands the video on to the page's chooser through the
        // camera_capture result; a retake comes back here to record again.
        setFragmentResultListener("video_preview") { _, bundle ->
            if (bundle.containsKey("fileUri")) {
                setFragmentResult("camera_capture", bundleOf("fileUri" to bundle.getParcelable<Uri>("fileUri")))
                NavHostFragment.findNavController(this).popBackStack()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        torvenor_toast_layout = view.requireViewById<View>(R.id.torvenor_toast_layout)
        torvenor_txt_toast = view.requireViewById<TextView>(R.id.torvenor_txt_toast)
        torvenor_txt_user_instruction_more = view.requireViewById<View>(R.id.torvenor_txt_user_instruction_more)
        chronometer = view.requireViewById<Chronometer>(R.id.torvenor_chronometer)
        instructionText().text = args.instructionMessage
        view.requireViewById<TextView>(R.id.torvenor_txt_instruction_list).text =
            args.userInstructionList?.joinToString("\n").orEmpty()
        showMoreButton().setOnClickListener(VideoClickListener(this, 0))
        torvenor_txt_user_instruction_more.setOnClickListener(VideoClickListener(this, 1))
        view.requireViewById<View>(R.id.torvenor_btn_stop).setOnClickListener(VideoClickListener(this, 2))
        view.requireViewById<View>(R.id.torvenor_btn_restart).setOnClickListener(VideoClickListener(this, 3))
        view.requireViewById<View>(R.id.torvenor_btn_record).setOnClickListener { startRecording() }
        chronometer.onChronometerTickListener = RecordingTimerTickListener(this)
        handler.post(VideoDelayedRunnable(this, 1))
        // Back leaves the screen and answers the page's chooser with no file.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, BackPressHandler(this, 2))
        // The lens the page asked for, so that the first bind uses it. The activity's camera
        // provider comes to startCamera through app.background.CallbackAdapter mode 5.
        d = args.cameraSide
        ViewModelProvider(requireActivity()).get(CameraProviderViewModel::class.java).processCameraProvider
            .observe(viewLifecycleOwner, CallbackAdapter(5, this))
    }

    override fun onDestroyView() {
        // A screen left at once (as after the preview's submit) drops the pending instruction check.
        handler.removeCallbacksAndMessages(null)
        super.onDestroyView()
    }

    fun startRecording() {
        val capture = videoCapture ?: return
        val file = File.createTempFile("torvenor_video_", ".mp4", requireContext().cacheDir)
        capture.startRecording(VideoCapture.OutputFileOptions(file), ContextCompat.getMainExecutor(requireContext())) { saved ->
            NavHostFragment.findNavController(this).navigate(
                R.id.action_videoFragment_to_videoPreviewFragment,
                bundleOf("filePath" to saved.savedUri, "otp" to args.otp, "otpType" to args.type)
            )
        }
        chronometer.base = SystemClock.elapsedRealtime()
        chronometer.start()
    }

    /** Stops the recording; the saved file then opens the preview screen. */
    fun stopRecording(recorder: VideoCapture) {
        chronometer.stop()
        recorder.stopRecording()
        restartPrompted = false
    }

    /** The camera provider handed over by app.background.CallbackAdapter (mode 5). */
    var nextStateSuccessFinalEventQueue: S.e_2? = null

    /** Binds the preview (on the layout's previewView) and the recording to the camera, as CameraSession does for photos. */
    fun startCamera() {
        val provider = nextStateSuccessFinalEventQueue ?: return
        val selector = CameraSelector()
        selector.a = linkedSetOf(P_2(d))
        preview?.let { provider.d(it) }
        videoCapture?.let { provider.d(it) }
        preview = z_2(5).b().also { it.E(requireView().requireViewById<PreviewView>(R.id.previewView).surfaceProvider) }
        videoCapture = VideoCapture(requireContext())
        provider.a(this, selector, preview!!, videoCapture!!)
    }

    /** Turns to the lens the page asked for (its cameraSide) and binds the camera again when it differs. */
    fun setCameraSelectorBasedOnSession() {
        if (d == args.cameraSide) return
        d = args.cameraSide
        startCamera()
    }
}
