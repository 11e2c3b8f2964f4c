/*
 * Reloads the fragment's page whenever the observed property changes. The reload does not depend
 * on which property changed or on its holder.
 */
package app.webview2;

import in.torvenor.sdk.gateway.ui.WebviewFragment;

import androidx.databinding.Observable;

public final class WebviewRetryListener extends Observable.OnPropertyChangedCallback {

    public final WebviewFragment fragment;

    public WebviewRetryListener(WebviewFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Any property id triggers the reload, including 0, which data binding uses to signal that all
     * properties changed.
     */
    @Override
    public final void onPropertyChanged(Observable holder, int position) {
        this.fragment.loadWebviewWithGivenUrl();
    }
}
