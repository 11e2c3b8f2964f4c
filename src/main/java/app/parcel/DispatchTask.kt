package app.parcel

import app.internal.formatDuration
import com.camera.`in`.mycamera.mlkit.video.DigioVideoPreviewFragment

/**
 * Kind 13: each second, moves the preview's seek bar and current time to the playing position.
 */
class DispatchTask(private val kind: Int, private val target: Any) : Runnable {

    override fun run() {
        when (kind) {
            13 -> {
                val fragment = target as DigioVideoPreviewFragment
                fragment.currentPosition = fragment.video_view.currentPosition.toDouble()
                fragment.player_seekbar.progress = fragment.currentPosition.toInt()
                fragment.txt_current_time.text = formatDuration(fragment.currentPosition.toLong())
                fragment.handler.postDelayed(this, 1000L)
            }
        }
    }
}
