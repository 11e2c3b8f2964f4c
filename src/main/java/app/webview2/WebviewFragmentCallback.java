package app.webview2;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.parcel2.b_2;
import app.parcel2.c_2;

import in.torvenor.sdk.gateway.ui.WebviewFragment;

/**
 * One class serves two result paths; callbackType chooses which WebviewFragment handler receives
 * the result.
 */
public final class WebviewFragmentCallback implements c_2, SwipeRefreshLayout.OnRefreshListener {

    public final WebviewFragment fragment;
    public final int callbackType;

    public WebviewFragmentCallback(WebviewFragment fragment, int callbackType) {
        this.callbackType = callbackType;
        this.fragment = fragment;
    }

    @Override
    public final void onActivityResult(Object result) {
        switch (this.callbackType) {
            // Only 0 selects p; every other value, not just 1, goes to m.
            case 0:
                // A result that is not a b_2 throws ClassCastException.
                WebviewFragment.p(this.fragment, (b_2) result);
                break;
            default:
                WebviewFragment.m(this.fragment, (b_2) result);
                break;
        }
    }

    @Override
    public final void onRefresh() {
        WebviewFragment.s(this.fragment);
    }
}
