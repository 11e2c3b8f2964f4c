/*
 * Handles a media player error by logging it and then posting work that removes the owner's
 * background image view, if there is one, and sets currentLayout to 1.
 */
package app.inapp.resizeablenudge

import android.media.MediaPlayer
import android.widget.RelativeLayout

internal class VideoErrorListener(
    private val owner: PlayerHolder,
    private val primaryContainerLayout: RelativeLayout
) : MediaPlayer.OnErrorListener {
    override fun onError(mp: MediaPlayer, what: Int, extra: Int): Boolean {
        val builder = owner.widgetBuilderMeta
        builder.sdkInstance.logger.log(1) {
            "${owner.tag} on MediaPlayer OnError: what: $what extra: $extra"
        }
        val runnable = Runnable {
            val backgroundImageView = owner.backgroundImageView ?: return@Runnable
            primaryContainerLayout.removeView(backgroundImageView)
            owner.currentLayout = 1
        }
        // post runs the removal later on the container's UI thread, after onError has returned.
        primaryContainerLayout.post(runnable)
        // Returning true tells MediaPlayer the error was handled, so no OnCompletionListener call
        // follows.
        return true
    }
}
