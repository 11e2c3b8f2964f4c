package app.kyc.webview;

import app.coroutine.lambda.ContinuationFrame;

import in.torvenor.sdk.kyc.offline.ui.OfflineKycWebView;

/**
 * Suspension state for readToastErrorAndValidate; webView keeps its local across suspension.
 */
public final class ReadToastErrorContinuation extends ContinuationFrame {
    public final OfflineKycWebView this$0;
    public OfflineKycWebView webView;
    public int label;
    public Object result;

    public ReadToastErrorContinuation(OfflineKycWebView offlineKycWebView, ContinuationFrame completion) {
        super(completion);
        this.this$0 = offlineKycWebView;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit marks this frame as resumed; the lower bits keep the step index.
        this.label |= Integer.MIN_VALUE;
        return OfflineKycWebView.readToastErrorAndValidate(this.this$0, this);
    }
}
