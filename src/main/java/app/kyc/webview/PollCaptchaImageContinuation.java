/*
 * Saved frame for the suspending OfflineKycWebView.pollCaptchaImage. label marks the resume point,
 * and the int and webView fields keep values across a suspension.
 */
package app.kyc.webview;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import in.torvenor.sdk.kyc.offline.ui.OfflineKycWebView;

public final class PollCaptchaImageContinuation extends ContinuationImpl {
    public final OfflineKycWebView this$0;
    public OfflineKycWebView webView;
    public int I$0;
    public int I$1;
    public int I$2;
    public int label;
    public Object result;

    public PollCaptchaImageContinuation(OfflineKycWebView offlineKycWebView, Continuation completion) {
        super(completion);
        this.this$0 = offlineKycWebView;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Setting the sign bit marks the call as a resume, so pollCaptchaImage reuses this frame
        // instead of building a new one.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.pollCaptchaImage(this);
    }
}
