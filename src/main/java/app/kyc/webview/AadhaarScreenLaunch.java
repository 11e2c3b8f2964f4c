/*
 * Reaches the Aadhaar screen's web view through its view model and, when one exists, starts a
 * separate job for it. The job runs on the main dispatcher inside the web view's lifecycle scope,
 * so it is cancelled when that lifecycle ends. This block does not wait for the job; it returns as
 * soon as the job is launched.
 */
package app.kyc.webview;

import androidx.lifecycle.LifecycleOwnerKt;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

import in.torvenor.sdk.kyc.offline.ui.AadhaarScreen;
import in.torvenor.sdk.kyc.offline.ui.OfflineKycWebView;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Coroutine block that starts focusNumericInput for the Aadhaar screen's web view.
 */
public final class AadhaarScreenLaunch extends SuspendLambda implements Function2<Object, Object, Object> {
    public final AadhaarScreen $screen;

    public AadhaarScreenLaunch(AadhaarScreen aadhaarScreen, Continuation completion) {
        super(2, completion);
        this.$screen = aadhaarScreen;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        // Each start gets a fresh instance that carries the same screen and is bound to the given
        // completion.
        return new AadhaarScreenLaunch(this.$screen, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((AadhaarScreenLaunch) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows when the coroutine was resumed with a failure, before any view is touched.
        ResultKt.throwOnFailure(result);
        OfflineKycWebView offlineKycWebView = this.$screen.getViewModel().webView;
        // With no web view yet, nothing is scheduled and the block just completes.
        if (offlineKycWebView != null) {
            BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(offlineKycWebView), Dispatchers.getMain(), CoroutineStart.DEFAULT, (scope, continuation) -> NumericInputFocuserKt.focusNumericInput(offlineKycWebView, continuation));
        }
        return Unit.INSTANCE;
    }
}
