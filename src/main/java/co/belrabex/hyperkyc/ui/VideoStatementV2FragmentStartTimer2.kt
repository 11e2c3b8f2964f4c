/*
 * Counts down a video statement recording at one tick per second. Recording stops when the
 * countdown ends, or earlier when enabled face detection counts too much out-of-frame time. After
 * a set delay, and once a face has been seen, the secondary button is enabled as a manual stop.
 */
package co.belrabex.hyperkyc.ui

import android.os.CountDownTimer
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class VideoStatementV2FragmentStartTimer2(val duration: Long, val f: VideoStatementV2Fragment, val doneButtonEnableTimeout: Long) :
    CountDownTimer(duration, 1000) {
    override fun onFinish() {
        f.stopRecording()
    }

    override fun onTick(millisUntilFinished: Long) {
        if (f.isFaceNotDetected) {
            // The counter rises by one per out-of-frame tick and is never reset here, so the total
            // is cumulative; times 1000 gives milliseconds, so a maxOutOfFrameTime of 3000 stops
            // recording on the third such tick.
            f.timeOutOfFrameMs++
            if (f.mainVM.asBoolean(f.vsConfigV2.statement?.checks?.faceDetection?.enable, false) == true &&
                f.vsConfigV2.statement?.checks?.faceDetection?.maxOutOfFrameTime?.let { f.timeOutOfFrameMs * 1000 >= it } ==
                true
            ) {
                f.isFaceDetectionCheckFailed = true
                f.stopRecording()
            }
        }

        // Elapsed time is duration minus remaining time: with a duration of 30000 and a timeout of
        // 5000, the button turns on once 25000 ms or less remain.
        if (duration - millisUntilFinished >= doneButtonEnableTimeout && f.isFaceFoundOnce) {
            f.lifecycleScope.launch(Dispatchers.Main) {
                val binding = f.binding
                binding.btnSecondary.isClickable = true
                binding.btnSecondary.background.alpha = 255
                binding.btnSecondary.setOnClickListener {
                    // Clearing the listener first keeps a second tap from stopping the recording
                    // again.
                    binding.btnSecondary.setOnClickListener(null)
                    f.stopRecording()
                }
            }
        }
    }
}
