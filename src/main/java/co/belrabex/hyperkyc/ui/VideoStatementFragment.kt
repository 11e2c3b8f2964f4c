package co.belrabex.hyperkyc.ui

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import co.belrabex.hyperkyc.HkResourceIds
import co.belrabex.hyperkyc.databinding.HkFragmentVideoStatementBinding
import co.belrabex.hyperkyc.ui.viewmodels.MainVM
import co.belrabex.hyperkyc.ui.viewmodels.VideoStatementVM
import co.belrabex.hypersnapsdk.components.camera.HVFacePreview
import co.belrabex.hypersnapsdk.components.camera.model.FaceStateUIFlow
import kotlinx.coroutines.launch

/**
 * The video statement screen: records each statement with the face preview (a selfie is taken
 * once a face is in frame), shows the time left, checks the results once the statement's checks
 * are registered, retries a failed statement while restarts are left, and at the end posts the
 * log, stops the camera and hands the module's result to the main screen.
 */
class VideoStatementFragment : Fragment(HkResourceIds.layout.hk_fragment_video_statement) {

    enum class VideoStatementState { ERROR }

    lateinit var videoStatementVM: VideoStatementVM

    lateinit var binding: HkFragmentVideoStatementBinding

    private val mainVM: MainVM by activityViewModels()

    val facePreview = HVFacePreview()

    /** The text of the statement being recorded. */
    var currentHelpText = ""

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = HkFragmentVideoStatementBinding.bind(view)
        facePreview.pictureCallback = { videoStatementVM.handleSelfieCaptured(it) }
        lifecycleScope.launch {
            facePreview.uiStateFlow.collect {
                if (it == FaceStateUIFlow.Detected && videoStatementVM.shouldListenForFaceDetection &&
                    !videoStatementVM.isSelfieCaptured
                ) {
                    videoStatementVM.isFaceDetectionPass = true
                    facePreview.clickPicture()
                }
            }
        }
        if (savedInstanceState == null) {
            lifecycleScope.launch {
                videoStatementVM.initCurrentStatement(videoStatementVM.videoStatementConfig.start)
                startStatement()
            }
        }
    }

    /** Shows [state] on the title; an error names the failed check. */
    fun updateUIState(state: VideoStatementState, check: VideoStatementVM.Check?) {
        binding.tvTitle.text = listOfNotNull(state.name, check?.name).joinToString(": ")
    }

    /** Runs the current statement, or skips it when its condition is off. */
    fun startStatement() {
        lifecycleScope.launch {
            if (!videoStatementVM.checkIfStatementEnabled()) {
                videoStatementVM.moveToNextStatement()
                return@launch if (videoStatementVM.checkIsEndOfStatements()) finish() else startStatement()
            }
            currentHelpText = videoStatementVM.getCurrentStatement()?.text.orEmpty()
            VideoStatementTimer(videoStatementVM.getStatementDuration(), this@VideoStatementFragment).start()
            runStatement()
            videoStatementVM.awaitChecksRegistered()
            when {
                !videoStatementVM.evaluateStatementResults() -> evaluateResultsRetry()
                videoStatementVM.checkIsEndOfStatements() -> finish()
                else -> startStatement()
            }
        }
    }

    /** Posts the video statement log, stops the camera and hands the module's result on. */
    fun finish() {
        lifecycleScope.launch {
            logVideoStatement()
            stopCameraForFinish()
            mainVM.moduleResult.complete(mainVM.videoStatementData[videoStatementVM.videoStatementUIState])
            parentFragmentManager.beginTransaction().remove(this@VideoStatementFragment).commit()
        }
    }
}
