package databinding

import android.view.View
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.fenralin.sahi_trade_app.R
import com.google.android.material.progressindicator.LinearProgressIndicator

/**
 * Views of R.layout.webview_fragment.
 */
class WebviewFragmentBinding private constructor(
    @JvmField val root: View,
    @JvmField val webView: WebView,
    @JvmField val swipeToRefreshLayout: SwipeRefreshLayout,
    @JvmField val contentError: ContentBinding,
    @JvmField val flWebBin: FrameLayout,
    @JvmField val tvLoadingMessage: AppCompatTextView,
    @JvmField val progressView: LinearLayout,
    @JvmField val progressBar: LinearProgressIndicator,
    @JvmField val loadingView: View,
    @JvmField val statusBanner: LinearLayout,
    @JvmField val statusText: AppCompatTextView,
    @JvmField val overlayView: View,
    @JvmField val content: ContentBinding,
) {
    companion object {
        @JvmStatic
        fun bind(view: View): WebviewFragmentBinding {
            val error = ContentBinding.bind(view.requireViewById<View>(R.id.contentError))
            return WebviewFragmentBinding(
                view,
                view.requireViewById<WebView>(R.id.webView),
                view.requireViewById<SwipeRefreshLayout>(R.id.swipeToRefreshLayout),
                error,
                view.requireViewById<FrameLayout>(R.id.flWebBin),
                view.requireViewById<AppCompatTextView>(R.id.tvLoadingMessage),
                view.requireViewById<LinearLayout>(R.id.progressView),
                view.requireViewById<LinearProgressIndicator>(R.id.progressBar),
                view.requireViewById<View>(R.id.loadingView),
                view.requireViewById<LinearLayout>(R.id.statusBanner),
                view.requireViewById<AppCompatTextView>(R.id.statusText),
                view.requireViewById<View>(R.id.overlayView),
                error,
            )
        }
    }
}
