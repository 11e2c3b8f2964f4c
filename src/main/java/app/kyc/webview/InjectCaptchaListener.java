/*
 * Hooks the page's captcha input so that each keystroke reports the field's text to native code.
 * The page is reached through the fragment's view binding, and the script is injected as a
 * javascript: URL.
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

public final class InjectCaptchaListener extends SuspendLambda implements Function2<Object, Object, Object> {
    public final OfflineKycWebView $webView;

    public InjectCaptchaListener(OfflineKycWebView view, Continuation completion) {
        super(2, completion);
        this.$webView = view;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        // A fresh instance per completion, carrying the same web-view fragment.
        return new InjectCaptchaListener(this.$webView, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((InjectCaptchaListener) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        WebviewFragmentBinding binding = this.$webView.getBinding();
        // A null binding or web view, as after the view is torn down, skips the injection without
        // error.
        if (binding != null) {
            WebView webView = binding.webView;
            if (webView != null) {
                // The function is called at once and its result is assigned to window.onload, so
                // it runs now rather than on the next load. It follows a fixed child path inside
                // the captcha field, so it depends on the page's current markup. The keyup handler
                // and a final empty-string call both go to UIDAIListener.captchaNumber, which the
                // page must expose.
                webView.loadUrl("javascript:window.onload = (function(){var inputElement = document.getElementsByClassName('form-section__captcha-field')[0].firstChild.firstChild.childNodes[0].childNodes[1];if(!inputElement) return;inputElement.addEventListener (        'keyup',        function(event) {            UIDAIListener.captchaNumber(inputElement.value);        });UIDAIListener.captchaNumber('');})()");
            }
        }
        return Unit.INSTANCE;
    }
}
