/*
 * Handles four kinds of taps on the recording screen, chosen by the action code given at
 * construction: expanding the instruction image, collapsing it, stopping the recording, and a
 * two-tap confirm before stopping. The confirm path shares the fragment's restartPrompted flag
 * with VideoDelayedRunnable. That runnable clears the flag and hides the toast three seconds after
 * the first tap.
 */
package app.navigation.args

import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import animations.ResizeAnimation
import com.camera.`in`.mycamera.mlkit.video.DigioVideoFragment

class VideoClickListener(
    private val fragment: DigioVideoFragment,
    private val action: Int,
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (action) {
            // Expands the instruction image and shows the full instructions
            0 -> {
                fragment.showMoreButton().visibility = View.GONE
                fragment.instructionImage().visibility = View.VISIBLE

                val expand = fragment.instructionImage()
                val expandAnim: Animation
                // Measures the image to find its full height before shrinking it, because that
                // height is handed to ResizeAnimation.
                expand.measure(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                val distance: Int = expand.getMeasuredHeight()
                // Shrinks the layout height to 1 pixel before the animation starts, so the image
                // grows from nearly nothing.
                expand.getLayoutParams().height = 1
                expand.setVisibility(View.VISIBLE)
                expandAnim = ResizeAnimation(expand, distance, 1)
                // Duration is one millisecond per dp of height: 300 px at density 2.0 gives 150
                // dp, so the animation lasts 150 ms.
                val dpWidth = distance / expand.getContext().getResources().getDisplayMetrics().density
                expandAnim.setDuration(dpWidth.toInt().toLong())
                expand.startAnimation(expandAnim)
                fragment.instructionText().visibility = View.GONE
                fragment.torvenor_txt_user_instruction_more.visibility = View.VISIBLE
            }

            // Collapses the instruction image back to the short instruction text
            1 -> {
                fragment.torvenor_txt_user_instruction_more.visibility = View.GONE
                fragment.instructionImage().visibility = View.GONE

                val collapse = fragment.instructionImage()
                val collapseAnim: Animation
                val initialHeight: Int = collapse.getMeasuredHeight()
                collapseAnim = ResizeAnimation(collapse, initialHeight, 0)
                // Uses the same duration rule as expanding, based on the last measured height.
                val dpWidth = initialHeight / collapse.getContext().getResources().getDisplayMetrics().density
                collapseAnim.setDuration(dpWidth.toInt().toLong())
                collapse.startAnimation(collapseAnim)
                fragment.instructionText().visibility = View.VISIBLE
                fragment.showMoreButton().visibility = View.VISIBLE
            }

            // Stops only when a capture is active. A null videoCapture makes the tap do nothing.
            2 ->
                if (fragment.videoCapture != null) {
                    fragment.stopRecording(fragment.videoCapture!!)
                }

            else -> {
                // The first tap only shows a toast; a second tap while it is shown stops the recording
                if (!fragment.restartPrompted) {
                    fragment.torvenor_txt_toast.text = "Click again to restart recording"
                    fragment.torvenor_toast_layout.visibility = View.VISIBLE
                    // Set before the reset is posted, so a second tap within the next 3000 ms
                    // takes the else branch.
                    fragment.restartPrompted = true

                    Handler(Looper.getMainLooper())
                        .postDelayed(
                            VideoDelayedRunnable(
                                fragment,
                                0,
                            ),
                            3000,
                        )
                } else {
                    // A second tap while the flag is still set stops the recording. videoCapture
                    // must be non-null at this point.
                    fragment.stopRecording(fragment.videoCapture!!)
                }
            }
        }
    }
}
