/*
 * Moves the fragment's navigation one level up. It finds the NavController that hosts the fragment
 * and chooses how to call navigateUp based on the controller's concrete type.
 */
package app.kyc.webview;

import com.newrelic.agent.android.instrumentation.androidx.navigation.NavigationController;

import kotlin.ResultKt;
import androidx.navigation.NavController;
import androidx.navigation.NavHostController;
import androidx.navigation.fragment.NavHostFragment;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

import in.torvenor.sdk.kyc.offline.ui.OfflineKycFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class NavigateUpCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final OfflineKycFragment $fragment;

    public NavigateUpCoroutine(OfflineKycFragment offlineKycFragment, Continuation completion) {
        super(2, completion);
        this.$fragment = offlineKycFragment;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        // A fresh instance per completion, carrying the same fragment.
        return new NavigateUpCoroutine(this.$fragment, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((NavigateUpCoroutine) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed resume rethrows here, before any navigation.
        ResultKt.throwOnFailure(result);
        // findNavController throws IllegalStateException when the fragment is not inside a
        // navigation host.
        NavController navController = NavHostFragment.findNavController(this.$fragment);
        if (!(navController instanceof NavHostController)) {
            // The returned Boolean, which says whether navigation happened, is ignored.
            navController.navigateUp();
        } else {
            // A NavHostController goes up through NavigationController's static helper instead
            // of a direct call.
            NavigationController.navigateUp(navController);
        }
        return Unit.INSTANCE;
    }
}
