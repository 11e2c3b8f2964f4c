/*
 * Seeks the preview video only when the user releases the seek bar thumb. Progress changes during
 * a drag are ignored.
 */
package app.navigation.args

import android.widget.SeekBar
import com.camera.`in`.mycamera.mlkit.video.DigioVideoPreviewFragment

class PreviewSeekBarListener(
    private val fragment: DigioVideoPreviewFragment,
) : SeekBar.OnSeekBarChangeListener {
    override fun onProgressChanged(
        seekBar: SeekBar,
        progress: Int,
        fromUser: Boolean,
    ) {
    }

    override fun onStartTrackingTouch(seekBar: SeekBar) {
    }

    override fun onStopTrackingTouch(seekBar: SeekBar) {
        // Progress is in milliseconds, so releasing the thumb at 30000 seeks to the 30-second
        // mark.
        fragment.currentPosition = seekBar.progress.toDouble()
        fragment.video_view.seekTo(fragment.currentPosition.toInt())
    }
}
