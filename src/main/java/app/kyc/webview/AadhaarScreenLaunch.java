package app.kyc.webview;

import androidx.lifecycle.y_2;

import app.bridge2.FailureUtils;
import app.coroutine.continuation.CoroutineContinuation;
import app.coroutine.dispatch.MainDispatcherRef;
import app.coroutine.internal.AsyncScope;
import app.coroutine.internal.CoroutineBuilders;
import app.coroutine.internal.TaskDispatchers;
import app.coroutine.lambda.SuspendBlock;
import app.coroutine.marker.SuspendMarker;
import app.coroutine.scheduler.SchedulerDispatcher;
import app.inapp.actions.StringHelpers;

import in.torvenor.sdk.kyc.offline.ui.AadhaarScreen;
import in.torvenor.sdk.kyc.offline.ui.OfflineKycWebView;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Coroutine block that starts NumericInputFocuser for the Aadhaar screen's web view.
 */
public final class AadhaarScreenLaunch extends SuspendBlock implements Function2<Object, Object, Object> {
    public final AadhaarScreen $screen;

    public AadhaarScreenLaunch(AadhaarScreen aadhaarScreen, CoroutineContinuation completion) {
        super(2, completion);
        this.$screen = aadhaarScreen;
    }

    @Override
    public final CoroutineContinuation create(Object value, CoroutineContinuation completion) {
        return new AadhaarScreenLaunch(this.$screen, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((AadhaarScreenLaunch) create((AsyncScope) scope, (CoroutineContinuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        SuspendMarker coroutineSuspended = SuspendMarker.COROUTINE_SUSPENDED;
        FailureUtils.throwIfFailure(result);
        OfflineKycWebView offlineKycWebView = this.$screen.getViewModel().webView;
        // Nothing launches without a web view. The job lives in the scope taken from the web
        // view's lifecycle owner and runs on the main dispatcher, where views may be touched.
        if (offlineKycWebView != null) {
            y_2 lifecycleScope = StringHelpers.getLifecycleOwner(offlineKycWebView, "<get-lifecycle>(...)");
            SchedulerDispatcher defaultDispatcher = TaskDispatchers.defaultDispatcher;
            CoroutineBuilders.launch(lifecycleScope, MainDispatcherRef.dispatcher, null, new NumericInputFocuser(offlineKycWebView, null), 2);
        }
        return Unit.INSTANCE;
    }
}
