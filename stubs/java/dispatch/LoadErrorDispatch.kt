// Stand-in for ExoPlayer's load-error forwarding lambda, a fragment of an outside library that the project's InAppActionHandler holds.
package dispatch

import android.util.Pair
import app.inapp.actions.InAppActionHandler
import events.LoadData
import player.MediaSourceList
import source.LoadEventInfo
import source.MediaPeriodId
import java.io.IOException

class LoadErrorDispatch(
    val owner: InAppActionHandler,
    val eventIds: Pair<Int, MediaPeriodId?>,
    val loadEventInfo: LoadEventInfo,
    val loadData: LoadData,
    val error: IOException,
    val wasCanceled: Boolean,
    val kind: Int
) : Runnable {
    override fun run() {
        (owner.second as MediaSourceList).eventListener
            ?.onLoadError(eventIds.first, eventIds.second, loadEventInfo, loadData, error, wasCanceled)
    }
}
