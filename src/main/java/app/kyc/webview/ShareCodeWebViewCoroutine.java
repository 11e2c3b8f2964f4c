/*
 * When the share-code screen's view model already holds a web view, tells it to inject the
 * share-code focus script.
 */
package app.kyc.webview;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

import in.torvenor.sdk.kyc.offline.ui.OfflineKycWebView;
import in.torvenor.sdk.kyc.offline.ui.ShareCodeScreen;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ShareCodeWebViewCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ShareCodeScreen $screen;

    public ShareCodeWebViewCoroutine(ShareCodeScreen shareCodeScreen, Continuation completion) {
        super(2, completion);
        this.$screen = shareCodeScreen;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        // A fresh instance per completion that acts on the same screen.
        return new ShareCodeWebViewCoroutine(this.$screen, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((ShareCodeWebViewCoroutine) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        // Reads the web view from the view model when the block runs, not when it was built.
        OfflineKycWebView offlineKycWebView = this.$screen.getViewModel().webView;
        // A null web view means nothing is injected, and the block still completes normally.
        if (offlineKycWebView != null) {
            offlineKycWebView.injectShareCodeFocusScript();
        }
        return Unit.INSTANCE;
    }
}
