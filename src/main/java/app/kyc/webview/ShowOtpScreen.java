package app.kyc.webview;

import app.bridge2.FailureUtils;
import app.bridge2.NavigationUtils;
import app.coroutine.continuation.CoroutineContinuation;
import app.coroutine.internal.AsyncScope;
import app.coroutine.lambda.SuspendBlock;
import app.coroutine.marker.SuspendMarker;

import in.torvenor.sdk.kyc.R;
import in.torvenor.sdk.kyc.offline.OkycScreen;
import in.torvenor.sdk.kyc.offline.ui.OfflineKycWebView;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Coroutine block that pops navigation back to the aadhaar-to-OTP action, then publishes OTP as
 * the current screen.
 */
public final class ShowOtpScreen extends SuspendBlock implements Function2<Object, Object, Object> {
    public final OfflineKycWebView $webView;

    public ShowOtpScreen(OfflineKycWebView view, CoroutineContinuation completion) {
        super(2, completion);
        this.$webView = view;
    }

    @Override
    public final CoroutineContinuation create(Object value, CoroutineContinuation completion) {
        return new ShowOtpScreen(this.$webView, completion);
    }

    /**
     * Each call builds a fresh instance through create, so the same block can be launched more
     * than once.
     */
    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((ShowOtpScreen) create((AsyncScope) scope, (CoroutineContinuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        SuspendMarker coroutineSuspended = SuspendMarker.COROUTINE_SUSPENDED;
        FailureUtils.throwIfFailure(result);
        OfflineKycWebView offlineKycWebView = this.$webView;
        // Same pop target as ShowAadhaarScreen; only the screen value published below tells them
        // apart.
        NavigationUtils.navControllerOf(offlineKycWebView).popTo(R.id.action_aadhaarScreen_to_otpScreen, false, false);
        offlineKycWebView.getOkycState().currentScreen.update(OkycScreen.OTP);
        return Unit.INSTANCE;
    }
}
