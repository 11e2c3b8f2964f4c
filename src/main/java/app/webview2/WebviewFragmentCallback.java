package app.webview2;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import in.torvenor.sdk.gateway.ui.WebviewFragment;

/**
 * One class serves two result paths; callbackType chooses which WebviewFragment handler receives
 * the result.
 */
public final class WebviewFragmentCallback implements ActivityResultCallback<ActivityResult>, SwipeRefreshLayout.OnRefreshListener {

    public final WebviewFragment fragment;
    public final int callbackType;

    public WebviewFragmentCallback(WebviewFragment fragment, int callbackType) {
        this.callbackType = callbackType;
        this.fragment = fragment;
    }

    @Override
    public final void onActivityResult(ActivityResult result) {
        switch (this.callbackType) {
            // Only 0 selects the file-save result; every other value, not just 1, goes to the file chooser.
            case 0:
                // The contract is StartActivityForResult, so the result is always an ActivityResult.
                this.fragment.onFileSaveResult((ActivityResult) result);
                break;
            default:
                this.fragment.onFileChooserResult((ActivityResult) result);
                break;
        }
    }

    @Override
    public final void onRefresh() {
        this.fragment.getViewModel().getUrl().set("about:blank");
    }
}
