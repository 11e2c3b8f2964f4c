/*
 * Asks the OTP screen's view model to start its web-view job. It does nothing else and never
 * suspends.
 */
package app.kyc.webview;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

import in.torvenor.sdk.kyc.offline.ui.OtpScreen;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class OtpScreenReset extends SuspendLambda implements Function2<Object, Object, Object> {
    public final OtpScreen $screen;

    public OtpScreenReset(OtpScreen otpScreen, Continuation completion) {
        super(2, completion);
        this.$screen = otpScreen;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        // A fresh instance per completion that acts on the same screen.
        return new OtpScreenReset(this.$screen, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((OtpScreenReset) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed resume rethrows here, so the job is not started.
        ResultKt.throwOnFailure(result);
        // The view model is looked up on each run, so the call reaches whichever instance the
        // screen returns at that moment.
        this.$screen.getViewModel().startWebViewJob();
        return Unit.INSTANCE;
    }
}
