package co.belrabex.hyperkyc.ui

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import co.belrabex.hyperkyc.HkResourceIds
import co.belrabex.hyperkyc.databinding.HkFragmentVideoStatementBinding
import co.belrabex.hyperkyc.ui.viewmodels.VideoStatementVM
import co.belrabex.hypersnapsdk.components.camera.HVFacePreview
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * The video statement screen: records each statement with the face preview, shows the time left,
 * checks the results, retries a failed statement while restarts are left, and at the end posts
 * the log and stops the camera.
 */
class VideoStatementFragment : Fragment(HkResourceIds.layout.hk_fragment_video_statement) {

    enum class VideoStatementState { ERROR }

    lateinit var videoStatementVM: VideoStatementVM

    lateinit var binding: HkFragmentVideoStatementBinding

    val facePreview = HVFacePreview()

    /** The text of the statement being recorded. */
    var currentHelpText = ""

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = HkFragmentVideoStatementBinding.bind(view)
        facePreview.pictureCallback = { videoStatementVM.handleSelfieCaptured(it) }
    }

    /** Shows [state] on the title; an error names the failed check. */
    fun updateUIState(state: VideoStatementState, check: VideoStatementVM.Check?) {
        binding.tvTitle.text = listOfNotNull(state.name, check?.name).joinToString(": ")
    }

    fun startStatement() {
        lifecycleScope.launch {
            currentHelpText = videoStatementVM.getCurrentStatement()?.text.orEmpty()
            VideoStatementTimer(videoStatementVM.getStatementDuration(), this@VideoStatementFragment).start()
            videoStatementVM.startStatement(requireContext(), facePreview)
            when {
                !videoStatementVM.evaluateStatementResults() -> {
                    updateUIState(VideoStatementState.ERROR, videoStatementVM.failedCheck)
                    // The error stays on screen for five seconds before the retry or the finish
                    delay(5000)
                    if (videoStatementVM.handleRetry()) startStatement() else finish()
                }
                videoStatementVM.checkIsEndOfStatements() -> finish()
                else -> startStatement()
            }
        }
    }

    /** Posts the video statement log, stops the camera and leaves the screen. */
    fun finish() {
        lifecycleScope.launch {
            videoStatementVM.makeLogVideoStatementAPICall()
            facePreview.stopCamera()
            parentFragmentManager.beginTransaction().remove(this@VideoStatementFragment).commit()
        }
    }
}
