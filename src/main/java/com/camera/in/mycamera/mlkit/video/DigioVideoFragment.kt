package com.camera.`in`.mycamera.mlkit.video

import android.media.MediaRecorder
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.view.View
import android.widget.Chronometer
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import app.background.BackPressHandler
import app.navigation.args.RecordingTimerTickListener
import app.navigation.args.TorvenorVideoFragmentArgs
import app.navigation.args.VideoClickListener
import app.navigation.args.VideoDelayedRunnable
import com.fenralin.sahi_trade_app.R
import java.io.File

/**
 * The workflow's video capture screen: shows the page's instructions, records for at most
 * videoLength seconds and hands the file to the preview screen.
 */
class DigioVideoFragment : Fragment(R.layout.torvenor_video_fragment) {

    val args: TorvenorVideoFragmentArgs by lazy { TorvenorVideoFragmentArgs.fromBundle(requireArguments()) }
    val videoLength: Int get() = args.videoLength
    var videoCapture: MediaRecorder? = null
    var restartPrompted = false

    // Frame-analysis state read by app.net.MultiCallback kind 5: h1 asks for one overlay resize,
    // d is the lens facing (0 front), K the overlay and Z the face processor.
    @JvmField var h1 = false
    @JvmField var d = 0
    @JvmField var K = camera.FrameOverlay()
    @JvmField var Z: camera.FrameProcessor? = null
    private var videoFile: File? = null

    lateinit var torvenor_toast_layout: View
    lateinit var torvenor_txt_toast: TextView
    lateinit var torvenor_txt_user_instruction_more: View
    private lateinit var chronometer: Chronometer

    fun instructionText(): TextView = requireView().requireViewById<TextView>(R.id.torvenor_txt_user_instruction)

    fun instructionImage(): View = requireView().requireViewById<View>(R.id.torvenor_layout_user_instruction)

    fun showMoreButton(): View = requireView().requireViewById<View>(R.id.torvenor_txt_user_instruction_show_more)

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
        Handler(Looper.getMainLooper()).post(VideoDelayedRunnable(this, 1))
        // Back leaves the screen and answers the page's chooser with no file.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, BackPressHandler(this, 2))
    }

    fun startRecording() {
        val file = File.createTempFile("torvenor_video_", ".mp4", requireContext().cacheDir)
        val recorder = MediaRecorder(requireContext())
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC)
        recorder.setVideoSource(MediaRecorder.VideoSource.SURFACE)
        recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4)
        recorder.setOutputFile(file.path)
        recorder.prepare()
        recorder.start()
        videoFile = file
        videoCapture = recorder
        chronometer.base = SystemClock.elapsedRealtime()
        chronometer.start()
    }

    fun stopRecording(recorder: MediaRecorder) {
        chronometer.stop()
        recorder.stop()
        recorder.release()
        videoCapture = null
        restartPrompted = false
        NavHostFragment.findNavController(this).navigate(
            R.id.action_videoFragment_to_videoPreviewFragment,
            bundleOf("filePath" to Uri.fromFile(videoFile), "otp" to args.otp, "otpType" to args.type)
        )
    }

    /** The camera provider handed over by app.background.CallbackAdapter (mode 5); recording uses MediaRecorder. */
    var nextStateSuccessFinalEventQueue: S.e_2? = null

    /** Recording is started by the record button, so nothing is bound here. */
    fun startCamera() {}

    /** The recorder always uses the device's default camera. */
    fun setCameraSelectorBasedOnSession() {}
}
