/*
 * Restarts the web flow from scratch. It clears the submitting flag, wipes the WebView's cache,
 * history and form data, and stops any page load. It then points the view model's address back at
 * the start page and restarts the submit loop.
 */
package app.kyc.webview;

import android.webkit.WebView;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import databinding.WebviewFragmentBinding;

import in.torvenor.sdk.kyc.offline.ui.OfflineKycWebView;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ResetWebViewCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final OfflineKycWebView $webView;

    public ResetWebViewCoroutine(OfflineKycWebView view, Continuation completion) {
        super(2, completion);
        this.$webView = view;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        // A fresh instance per completion, carrying the same web-view fragment.
        return new ResetWebViewCoroutine(this.$webView, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((ResetWebViewCoroutine) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        OfflineKycWebView offlineKycWebView = this.$webView;
        // Cleared before the loop is restarted at the end, so the flag reads false when the loop
        // starts again.
        offlineKycWebView.getOkycState().isSubmitting.set(false);
        // Each step re-reads the binding, so if the view goes away partway through, only the
        // remaining WebView steps are skipped.
        WebviewFragmentBinding binding = offlineKycWebView.getBinding();
        if (binding != null) {
            WebView webView = binding.webView;
            if (webView != null) {
                // Passing true also removes disk-cached files, not just in-memory entries.
                webView.clearCache(true);
            }
        }
        WebviewFragmentBinding binding2 = offlineKycWebView.getBinding();
        if (binding2 != null) {
            WebView webView2 = binding2.webView;
            if (webView2 != null) {
                webView2.clearHistory();
            }
        }
        WebviewFragmentBinding binding3 = offlineKycWebView.getBinding();
        if (binding3 != null) {
            WebView webView3 = binding3.webView;
            if (webView3 != null) {
                webView3.clearFormData();
            }
        }
        WebviewFragmentBinding binding4 = offlineKycWebView.getBinding();
        if (binding4 != null) {
            WebView webView4 = binding4.webView;
            if (webView4 != null) {
                // Stops any load still running before the address below is changed.
                webView4.stopLoading();
            }
        }
        // Setting null first makes the next set a change from null, even when the same address was
        // already held.
        offlineKycWebView.getViewModel().getUrl().set(null);
        offlineKycWebView.getViewModel().getUrl().set("https://myaadhaar.uidai.gov.in");
        offlineKycWebView.startSubmitLoop();
        return Unit.INSTANCE;
    }
}
