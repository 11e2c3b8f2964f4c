package app.kyc.webview;

import com.newrelic.agent.android.instrumentation.androidx.navigation.NavigationController;

import app.bridge2.FailureUtils;
import app.bridge2.NavigationUtils;
import app.coroutine.continuation.CoroutineContinuation;
import app.coroutine.internal.AsyncScope;
import app.coroutine.lambda.SuspendBlock;
import app.coroutine.marker.SuspendMarker;
import app.navigation.NavigationHost;

import in.torvenor.sdk.kyc.offline.ui.OfflineKycFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Coroutine block that moves the offline KYC fragment's navigation one step up.
 */
public final class NavigateUpCoroutine extends SuspendBlock implements Function2<Object, Object, Object> {
    public final OfflineKycFragment $fragment;

    public NavigateUpCoroutine(OfflineKycFragment offlineKycFragment, CoroutineContinuation completion) {
        super(2, completion);
        this.$fragment = offlineKycFragment;
    }

    @Override
    public final CoroutineContinuation create(Object value, CoroutineContinuation completion) {
        return new NavigateUpCoroutine(this.$fragment, completion);
    }

    /**
     * Each call builds a fresh instance through create and runs it with a Unit result.
     */
    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((NavigateUpCoroutine) create((AsyncScope) scope, (CoroutineContinuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        SuspendMarker coroutineSuspended = SuspendMarker.COROUTINE_SUSPENDED;
        FailureUtils.throwIfFailure(result);
        NavigationHost navController = NavigationUtils.navControllerOf(this.$fragment);
        if (navController == null) {
            navController.navigateUp();
        } else {
            // A non-null controller goes up through NavigationController's static helper instead
            // of a direct call.
            NavigationController.navigateUp(navController);
        }
        return Unit.INSTANCE;
    }
}
