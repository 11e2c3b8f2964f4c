// Stand-in for ExoPlayer's Loader, Loader.Callback, Loadable, ParsingLoadable(.Parser) and
// LoadErrorAction (an outside library's fragment); only the members the project calls.
package upstream

import android.net.Uri
import datasource.SourceInputStream
import java.io.IOException

interface Loadable {
    fun cancelLoad() {}
    fun load() {}
}

interface LoadableParser {
    fun parse(uri: Uri, key: SourceInputStream): Any
}

class StatsDataSource {
    @JvmField var lastUri: Uri = Uri.EMPTY
}

class ParsedLoadable(
    @JvmField val loadTaskId: Long,
    @JvmField val type: Int,
    @JvmField val parser: LoadableParser
) : Loadable {
    @JvmField val dataSource = StatsDataSource()
    @Volatile @JvmField var result: Any? = null
}

class RetryAction(@JvmField val type: Int, @JvmField val retryDelayMillis: Long)

object TaskLoader {
    @JvmField val RETRY = RetryAction(0, -9223372036854775807L)
    @JvmField val DONT_RETRY = RetryAction(2, -9223372036854775807L)
}

interface LoadCallback {
    fun onLoadCompleted(mediaPeriodId: Loadable, loadEventInfo: Long, mediaLoadData: Long)
    fun onLoadCanceled(mediaPeriodId: Loadable, loadEventInfo: Long, mediaLoadData: Long, wasCanceled: Boolean)
    fun onLoadError(mediaPeriodId: Loadable, loadEventInfo: Long, mediaLoadData: Long, error: IOException, wasCanceled: Int): RetryAction
}
