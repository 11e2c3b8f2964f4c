package co.belrabex.hyperkyc.ui

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import co.belrabex.hyperkyc.HkResourceIds
import co.belrabex.hyperkyc.data.models.VideoStatementV2Config
import co.belrabex.hyperkyc.databinding.HkFragmentVideoStatementV2Binding
import co.belrabex.hyperkyc.ui.viewmodels.MainVM
import co.belrabex.hypersnapsdk.components.camera.HVFacePreview
import co.belrabex.hypersnapsdk.components.camera.model.FaceStateUIFlow
import kotlinx.coroutines.launch

/**
 * The video statement V2 screen: one statement recorded under a countdown
 * ([VideoStatementV2FragmentStartTimer2]) that stops on timeout, when the face stays out of frame
 * too long, or when the user taps "done".
 */
class VideoStatementV2Fragment : Fragment(HkResourceIds.layout.hk_fragment_video_statement_v2) {

    val mainVM: MainVM by activityViewModels()

    lateinit var vsConfigV2: VideoStatementV2Config

    lateinit var binding: HkFragmentVideoStatementV2Binding

    val facePreview = HVFacePreview()

    var isFaceNotDetected = false

    var isFaceFoundOnce = false

    /** Ticks of the countdown with no face in frame. */
    var timeOutOfFrameMs = 0L

    var isFaceDetectionCheckFailed = false

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = HkFragmentVideoStatementV2Binding.bind(view)
        lifecycleScope.launch {
            facePreview.uiStateFlow.collect {
                isFaceNotDetected = it != FaceStateUIFlow.Detected
                isFaceFoundOnce = isFaceFoundOnce || !isFaceNotDetected
            }
        }
        val duration = vsConfigV2.statement?.duration?.toLong() ?: 5000L
        VideoStatementV2FragmentStartTimer2(duration, this, vsConfigV2.doneButtonEnableTimeout).start()
    }

    fun stopRecording() {
        stopRecordingAction()
    }

    /** The recording is over: "done" no longer answers, and the module ends with the face detection's outcome. */
    fun startProcessing() {
        binding.btnSecondary.isClickable = false
        binding.btnSecondary.setOnClickListener(null)
        mainVM.moduleResult.complete(mapOf("faceDetectionCheckFailed" to isFaceDetectionCheckFailed.toString()))
    }
}
