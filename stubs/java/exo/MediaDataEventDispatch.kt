// Stand-in for ExoPlayer's media-data event forwarding lambda, a fragment of an outside library that the project's InAppActionHandler holds:
// kind 0 downstream format changed, 1 upstream discarded.
package exo

import android.util.Pair
import app.inapp.actions.InAppActionHandler
import events.LoadData
import player.MediaSourceList
import source.MediaPeriodId

class MediaDataEventDispatch(
    val owner: InAppActionHandler,
    val eventIds: Pair<Int, MediaPeriodId?>,
    val loadData: LoadData,
    val kind: Int
) : Runnable {
    override fun run() {
        val listener = (owner.second as MediaSourceList).eventListener ?: return
        if (kind == 0) {
            listener.onDownstreamFormatChanged(eventIds.first, eventIds.second, loadData)
        } else {
            listener.onUpstreamDiscarded(eventIds.first, eventIds.second, loadData)
        }
    }
}
