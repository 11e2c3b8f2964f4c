/*
 * Once the preview video is prepared, copies its position and duration into the fragment and fills
 * both time labels. It sizes the seek bar in milliseconds and posts a task after one second on a
 * new main-looper handler. The seek bar listener is attached only at this step.
 */
package app.navigation.args

import android.media.MediaPlayer
import android.os.Handler
import android.os.Looper
import com.camera.`in`.mycamera.mlkit.video.DigioVideoPreviewFragment
import app.internal.formatDuration
import app.parcel.DispatchTask

class PreviewPreparedListener(
    private val fragment: DigioVideoPreviewFragment,
) : MediaPlayer.OnPreparedListener {
    override fun onPrepared(mp: MediaPlayer) {
        fragment.currentPosition = fragment.video_view.currentPosition.toDouble()
        fragment.totalDuration = fragment.video_view.duration.toDouble()
        fragment.txt_total_time.text = formatDuration(fragment.totalDuration.toLong())
        fragment.txt_current_time.text = formatDuration(fragment.currentPosition.toLong())
        // Seek bar units are milliseconds: a 65000 ms clip gives max 65000, so progress maps
        // straight to seekTo.
        fragment.player_seekbar.max = fragment.totalDuration.toInt()
        fragment.handler = Handler(Looper.getMainLooper())

        fragment.runnable =
            DispatchTask(
                13,
                fragment,
            )

        fragment.handler.postDelayed(fragment.runnable, 1000L)
        fragment.player_seekbar.setOnSeekBarChangeListener(PreviewSeekBarListener(fragment))
    }
}
