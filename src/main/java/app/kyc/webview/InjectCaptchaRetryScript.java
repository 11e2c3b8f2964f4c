/*
 * Asks the page for a new captcha by blanking the current image and clicking the last child of the
 * captcha box. The script is injected into the bound WebView only while a binding and view exist.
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

public final class InjectCaptchaRetryScript extends SuspendLambda implements Function2<Object, Object, Object> {
    public final OfflineKycWebView $webView;

    public InjectCaptchaRetryScript(OfflineKycWebView view, Continuation completion) {
        super(2, completion);
        this.$webView = view;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        // A fresh instance per completion, carrying the same web-view fragment.
        return new InjectCaptchaRetryScript(this.$webView, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((InjectCaptchaRetryScript) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        WebviewFragmentBinding binding = this.$webView.getBinding();
        // A missing binding or web view means no script is sent.
        if (binding != null) {
            WebView webView = binding.webView;
            if (webView != null) {
                // Runs at once like the listener script. retryButton holds the captcha box itself;
                // the first child's image src is cleared before the box's last child is clicked.
                // If the box has no first child, the script returns before changing anything.
                webView.loadUrl("javascript:window.onload = (function(){var captchaBlock = document.getElementsByClassName('form-section__captcha-box')[0].childNodes[0]; var retryButton = document.getElementsByClassName('form-section__captcha-box')[0];if(!captchaBlock) return;captchaBlock.firstChild.src = ''; retryButton.lastChild.click();}) ();");
            }
        }
        return Unit.INSTANCE;
    }
}
