package app.kyc.webview;

import app.bridge2.FailureUtils;
import app.coroutine.continuation.CoroutineContinuation;
import app.coroutine.internal.AsyncScope;
import app.coroutine.lambda.SuspendBlock;
import app.coroutine.marker.SuspendMarker;

import in.torvenor.sdk.kyc.offline.ui.OfflineKycWebView;
import in.torvenor.sdk.kyc.offline.ui.ShareCodeScreen;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Coroutine block that injects the share-code focus script through the view model's web view.
 */
public final class ShareCodeWebViewCoroutine extends SuspendBlock implements Function2<Object, Object, Object> {
    public final ShareCodeScreen $screen;

    public ShareCodeWebViewCoroutine(ShareCodeScreen shareCodeScreen, CoroutineContinuation completion) {
        super(2, completion);
        this.$screen = shareCodeScreen;
    }

    @Override
    public final CoroutineContinuation create(Object value, CoroutineContinuation completion) {
        return new ShareCodeWebViewCoroutine(this.$screen, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((ShareCodeWebViewCoroutine) create((AsyncScope) scope, (CoroutineContinuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        SuspendMarker coroutineSuspended = SuspendMarker.COROUTINE_SUSPENDED;
        FailureUtils.throwIfFailure(result);
        OfflineKycWebView offlineKycWebView = this.$screen.getViewModel().webView;
        // If no web view is attached, nothing is injected and the block still completes normally.
        if (offlineKycWebView != null) {
            offlineKycWebView.injectShareCodeFocusScript();
        }
        return Unit.INSTANCE;
    }
}
