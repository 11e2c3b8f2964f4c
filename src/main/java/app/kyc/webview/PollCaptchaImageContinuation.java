package app.kyc.webview;

import app.coroutine.lambda.ContinuationFrame;

import in.torvenor.sdk.kyc.offline.ui.OfflineKycWebView;

/**
 * Suspension state for pollCaptchaImage. The int fields and webView keep its locals across
 * suspension points.
 */
public final class PollCaptchaImageContinuation extends ContinuationFrame {
    public final OfflineKycWebView this$0;
    public OfflineKycWebView webView;
    public int I$0;
    public int I$1;
    public int I$2;
    public int label;
    public Object result;

    public PollCaptchaImageContinuation(OfflineKycWebView offlineKycWebView, ContinuationFrame completion) {
        super(completion);
        this.this$0 = offlineKycWebView;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit marks this frame as resumed; the lower bits keep the step index.
        this.label |= Integer.MIN_VALUE;
        return OfflineKycWebView.pollCaptchaImage(this.this$0, this);
    }
}
