/*
 * Pairs a back-stack pop with a state update for the Aadhaar step. The web-view fragment is used
 * both to find the NavController and to reach the shared okycState.
 */
package app.kyc.webview;

import kotlin.ResultKt;
import androidx.navigation.fragment.NavHostFragment;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

import com.fenralin.sahi_trade_app.R;
import in.torvenor.sdk.kyc.offline.OkycScreen;
import in.torvenor.sdk.kyc.offline.ui.OfflineKycWebView;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Coroutine block that pops navigation back to the Aadhaar screen, then publishes AADHAAR
 * as the current screen.
 */
public final class ShowAadhaarScreen extends SuspendLambda implements Function2<Object, Object, Object> {
    public final OfflineKycWebView $webView;

    public ShowAadhaarScreen(OfflineKycWebView view, Continuation completion) {
        super(2, completion);
        this.$webView = view;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        // A fresh instance per completion, carrying the same web-view fragment.
        return new ShowAadhaarScreen(this.$webView, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((ShowAadhaarScreen) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        // The pop below is non-inclusive, so the Aadhaar destination stays on top. If that
        // destination is not on the back stack, nothing is popped and the returned false is
        // ignored.
        OfflineKycWebView offlineKycWebView = this.$webView;
        // Pops back to this screen's own destination, then publishes it as the current screen.
        NavHostFragment.findNavController(offlineKycWebView).popBackStack(R.id.aadhaarScreen, false);
        // Set after the pop, so observers of selectedDocumentType see AADHAAR only after
        // navigation has returned there.
        offlineKycWebView.getOkycState().selectedDocumentType.set(OkycScreen.AADHAAR);
        return Unit.INSTANCE;
    }
}
