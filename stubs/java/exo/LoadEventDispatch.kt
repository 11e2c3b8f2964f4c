// Stand-in for ExoPlayer's load-event forwarding lambda, a fragment of an outside library that the project's InAppActionHandler holds:
// kind 0 started, 1 completed, 2 canceled, sent to the event listener of the owner's MediaSourceList.
package exo

import android.util.Pair
import app.inapp.actions.InAppActionHandler
import events.LoadData
import player.MediaSourceList
import source.LoadEventInfo
import source.MediaPeriodId

class LoadEventDispatch(
    val owner: InAppActionHandler,
    val eventIds: Pair<Int, MediaPeriodId?>,
    val loadEventInfo: LoadEventInfo,
    val loadData: LoadData,
    val kind: Int
) : Runnable {
    override fun run() {
        val listener = (owner.second as MediaSourceList).eventListener ?: return
        when (kind) {
            0 -> listener.onLoadStarted(eventIds.first, eventIds.second, loadEventInfo, loadData)
            1 -> listener.onLoadCompleted(eventIds.first, eventIds.second, loadEventInfo, loadData)
            else -> listener.onLoadCanceled(eventIds.first, eventIds.second, loadEventInfo, loadData)
        }
    }
}
