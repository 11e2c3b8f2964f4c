/*
 * Counts down 40 seconds while a WebviewFragment loads a page. If it is not cancelled first, it
 * ends the load as a timeout: it re-enables pull-to-refresh, stops the WebView and shows a
 * connection-timed-out error. ProgressUpdateCoroutine cancels the CountDownTimer held in the
 * fragment's timeout field once progress reaches 100.
 */
package app.webview2;

import android.os.CountDownTimer;
import android.webkit.WebView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import databinding.WebviewFragmentBinding;

import in.torvenor.sdk.gateway.ui.WebviewFragment;

public final class LoadTimeoutTimer extends CountDownTimer {

    public final WebviewFragment fragment;

    public LoadTimeoutTimer(WebviewFragment fragment) {
        // The total is 40000 ms and the tick interval is 10000 ms. onTick is empty, so only the
        // finish at 40 seconds has any effect.
        super(40000L, 10000L);
        this.fragment = fragment;
    }

    @Override
    public final void onFinish() {

        WebviewFragment fragment = this.fragment;

        SwipeRefreshLayout refresh;
        WebviewFragmentBinding binding;

        // The binding can be null once the fragment's view is gone, so each view is reached
        // through a null check and skipped if missing.
        if ((binding = fragment.getBinding()) != null) {
            refresh = binding.swipeToRefreshLayout;
        } else {
            refresh = null;
        }

        if (refresh != null) refresh.setEnabled(true);

        WebviewFragmentBinding binding2 = fragment.getBinding();

        WebView webView;

        if (binding2 != null && (webView = binding2.webView) != null) {
            webView.stopLoading();
        }

        // -8 and the net error string are passed as the error code and description for the
        // fragment's error display.
        fragment.showWebViewError(-8, "net::ERR_CONNECTION_TIMED_OUT");

    }

    @Override
    public final void onTick(long value) {

    }
}
