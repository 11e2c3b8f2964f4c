/*
 * Counts down in one-second ticks, writing the fragment's current help text and the seconds left
 * into its title on each tick; finishing does nothing.
 */
package co.belrabex.hyperkyc.ui

import android.os.CountDownTimer

import androidx.lifecycle.lifecycleScope

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class VideoStatementTimer(millisInFuture: Long, private val fragment: VideoStatementFragment) :
    CountDownTimer(millisInFuture, 1000) {

    override fun onTick(millisUntilFinished: Long) {
        // Integer division floors, so 4999 ms left shows as 4s.
        val secondsRemaining = millisUntilFinished / 1000
        fragment.lifecycleScope.launch(Dispatchers.Main) {
            fragment.binding.tvTitle.text = "${fragment.currentHelpText} - $secondsRemaining" + "s remaining"
        }
    }

    override fun onFinish() {
    }
}
