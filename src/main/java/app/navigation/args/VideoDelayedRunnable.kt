/*
 * Runs delayed UI work for the recording fragment, chosen by action code. Code 0 ends the
 * second-tap window, and any other code reveals the show-more button.
 */
package app.navigation.args

import android.view.View
import com.camera.`in`.mycamera.mlkit.video.DigioVideoFragment

class VideoDelayedRunnable(
    private val fragment: DigioVideoFragment,
    private val action: Int,
) : Runnable {
    override fun run() {
        when (action) {
            // Hides the toast and resets the second-tap prompt
            0 -> {
                fragment.restartPrompted = false
                fragment.torvenor_toast_layout.visibility = View.GONE
            }
            else ->
                if (fragment.instructionText().lineCount > 3) {
                    fragment.showMoreButton().visibility = View.VISIBLE
                }
        }
    }
}
