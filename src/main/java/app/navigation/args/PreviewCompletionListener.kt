/*
 * Restores the play icon on the preview fragment when playback reaches its end, so the toggle
 * button offers to play again.
 */
package app.navigation.args

import android.media.MediaPlayer
import com.fenralin.sahi_trade_app.R
import com.camera.`in`.mycamera.mlkit.video.DigioVideoPreviewFragment

class PreviewCompletionListener(
    private val fragment: DigioVideoPreviewFragment,
) : MediaPlayer.OnCompletionListener {
    override fun onCompletion(mp: MediaPlayer) {
        fragment.imagePlay.setImageResource(R.drawable.bl_ic_play)
    }
}
