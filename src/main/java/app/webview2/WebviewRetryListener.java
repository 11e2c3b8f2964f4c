package app.webview2;

import in.torvenor.sdk.gateway.ui.WebviewFragment;

import F0.a_2;
import F0.j_2;

public final class WebviewRetryListener extends j_2 {

    public final WebviewFragment fragment;

    public WebviewRetryListener(WebviewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void c(a_2 holder, int position) {
        this.fragment.loadWebviewWithGivenUrl();
    }
}
