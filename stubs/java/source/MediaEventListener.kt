// Stand-in for ExoPlayer's MediaSourceEventListener, a fragment of an outside library that the project's InAppActionHandler holds;
// only the members the project calls.
package source

import events.LoadData
import java.io.IOException

interface MediaEventListener {
    fun onUpstreamDiscarded(windowIndex: Int, mediaPeriodId: MediaPeriodId?, loadData: LoadData) {}
    fun onDownstreamFormatChanged(windowIndex: Int, mediaPeriodId: MediaPeriodId?, loadData: LoadData) {}
    fun onLoadStarted(windowIndex: Int, mediaPeriodId: MediaPeriodId?, loadEventInfo: LoadEventInfo, loadData: LoadData) {}
    fun onLoadCompleted(windowIndex: Int, mediaPeriodId: MediaPeriodId?, loadEventInfo: LoadEventInfo, loadData: LoadData) {}
    fun onLoadCanceled(windowIndex: Int, mediaPeriodId: MediaPeriodId?, loadEventInfo: LoadEventInfo, loadData: LoadData) {}
    fun onLoadError(
        windowIndex: Int,
        mediaPeriodId: MediaPeriodId?,
        loadEventInfo: LoadEventInfo,
        loadData: LoadData,
        error: IOException,
        wasCanceled: Boolean
    ) {}
}
