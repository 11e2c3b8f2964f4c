package app.kyc.webview;

import app.bridge2.FailureUtils;
import app.coroutine.continuation.CoroutineContinuation;
import app.coroutine.internal.AsyncScope;
import app.coroutine.lambda.SuspendBlock;
import app.coroutine.marker.SuspendMarker;

import in.torvenor.sdk.kyc.offline.ui.OtpScreen;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Coroutine block that restarts the web-view job of the OTP screen's view model.
 */
public final class OtpScreenReset extends SuspendBlock implements Function2<Object, Object, Object> {
    public final OtpScreen $screen;

    public OtpScreenReset(OtpScreen otpScreen, CoroutineContinuation completion) {
        super(2, completion);
        this.$screen = otpScreen;
    }

    @Override
    public final CoroutineContinuation create(Object value, CoroutineContinuation completion) {
        return new OtpScreenReset(this.$screen, completion);
    }

    /**
     * Each call builds a fresh instance through create, so the block can be relaunched for every
     * reset.
     */
    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((OtpScreenReset) create((AsyncScope) scope, (CoroutineContinuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        SuspendMarker coroutineSuspended = SuspendMarker.COROUTINE_SUSPENDED;
        FailureUtils.throwIfFailure(result);
        this.$screen.getViewModel().startWebViewJob();
        return Unit.INSTANCE;
    }
}
