/*
 * Handles the preview screen's buttons by action code: 0 asks for a retake, 1 toggles playback,
 * and any other code accepts the recording. Both exits clear the fragment's handler, publish a
 * result under the "video_preview" key, and pop the back stack. The receiving side tells the two
 * exits apart by the bundle key, "retake" or "fileUri".
 */
package app.navigation.args

import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.navigation.NavHostController
import androidx.navigation.fragment.NavHostFragment.findNavController
import com.fenralin.sahi_trade_app.R
import com.camera.`in`.mycamera.mlkit.video.DigioVideoPreviewFragment
import com.newrelic.agent.android.instrumentation.androidx.navigation.NavigationController

class VideoPreviewClickListener(
    private val fragment: DigioVideoPreviewFragment,
    private val action: Int,
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (action) {
            0 -> {
                // A null token removes every pending callback and message, so anything posted on
                // this handler stops before the fragment leaves. This includes the task queued
                // when the video was prepared.
                fragment.handler.removeCallbacksAndMessages(null as Any?)
                fragment.setFragmentResult(
                    "video_preview",
                    bundleOf(Pair("retake", true)),
                )
                val navController = findNavController(fragment)
                // A NavHostController pop goes through NavigationController.popBackStack, while
                // any other controller pops directly.
                if (navController !is NavHostController) {
                    navController.popBackStack()
                } else {
                    com.newrelic.agent.android.instrumentation.androidx.navigation.NavigationController.popBackStack(navController)
                }
            }

            // Swaps the icon to match the new state: the pause icon while playing, the play icon
            // while paused.
            1 -> if (fragment.video_view.isPlaying) {
                fragment.video_view.pause()
                fragment.imagePlay.setImageResource(R.drawable.bl_ic_play)
            } else {
                fragment.video_view.start()
                fragment.imagePlay.setImageResource(R.drawable.bl_ic_pause)
            }

            else -> {
                fragment.handler.removeCallbacksAndMessages(null)
                fragment.setFragmentResult(
                    "video_preview",
                    bundleOf(
                        Pair(
                            "fileUri",
                            fragment.args.value.filePath,
                        ),
                    ),
                )

                val navController = findNavController(fragment)

                if (navController !is NavHostController) {
                    navController.popBackStack()
                } else {
                    com.newrelic.agent.android.instrumentation.androidx.navigation.NavigationController.popBackStack(navController)
                }
            }
        }
    }
}
