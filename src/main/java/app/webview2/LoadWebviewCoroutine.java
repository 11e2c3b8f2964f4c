/*
 * A coroutine body that loads the view model's current URL into the fragment's WebView. It clears
 * the timed-out flag, hides the placeholder, shows the WebView and the loading view, logs the URL,
 * and then loads it together with the view model's JavaScript interfaces. The body has no
 * suspension point, so one invokeSuspend call runs it to the end. Each view access reads the
 * binding again and skips the step when the binding or the view is null.
 */
package app.webview2;

import kotlinx.coroutines.CoroutineScope;

import android.view.View;
import android.webkit.WebView;

import com.newrelic.agent.android.instrumentation.LogInstrumentation;

import kotlin.ResultKt;

import in.torvenor.sdk.gateway.binding.WebviewBindingKt;
import in.torvenor.sdk.gateway.ui.WebviewFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import databinding.ContentBinding;
import databinding.WebviewFragmentBinding;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class LoadWebviewCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    public final WebviewFragment fragment;

    /**
     * Arity 2 matches Function2, which here takes the coroutine scope and the continuation.
     */
    public LoadWebviewCoroutine(WebviewFragment fragment, Continuation continuation) {
        super(2, continuation);
        this.fragment = fragment;
    }

    /**
     * Each launch gets a fresh instance that carries the same fragment and the new continuation.
     */
    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new LoadWebviewCoroutine(this.fragment, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // obj is cast to CoroutineScope, and the body then runs with Unit as its resumed result.
        return ((LoadWebviewCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {

        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;

        // Rethrows if the coroutine was resumed with a failure, before any view or view-model
        // state is touched.
        ResultKt.throwOnFailure(result);

        WebviewFragment fragment = this.fragment;

        // The flag is cleared first, ahead of every view change and the load itself.
        fragment.getViewModel().setTimedOut(false);

        WebviewFragmentBinding binding = fragment.getBinding();

        View placeholderView;

        if (binding != null) {
            ContentBinding content = binding.content;
            if (content != null) {
                placeholderView = content.placeholderView;
            } else {
                placeholderView = null;
            }
        } else {
            placeholderView = null;
        }

        if (placeholderView != null) {
            // 8 is View.GONE, so the placeholder is removed from the layout and not just hidden.
            placeholderView.setVisibility(8);
        }

        // getUrl() returns an observable holder. Its current value is cast to String and is passed
        // on unchanged to the log and to loadUrl.
        String url = (String) fragment.getViewModel().getUrl().get();

        LogInstrumentation.d(WebviewFragment.TAG, "loadWebviewWithGivenUrl: " + url);

        WebviewFragmentBinding binding1 = fragment.getBinding();

        WebView webView;

        if (binding1 != null) {
            webView = binding1.webView;
        } else {
            webView = null;
        }

        if (webView != null) {
            // 0 is View.VISIBLE, so both the WebView and the loading view become visible before
            // the load starts.
            webView.setVisibility(0);
        }

        WebviewFragmentBinding binding2 = fragment.getBinding();

        View loadingView;

        if (binding2 != null) {
            loadingView = binding2.loadingView;
        } else {
            loadingView = null;
        }

        if (loadingView != null) {
            loadingView.setVisibility(0);
        }

        WebviewFragmentBinding binding3 = fragment.getBinding();

        // The WebView is read again from the binding here. If the binding or the WebView is null,
        // no load happens.
        if (binding3 != null && (webView = binding3.webView) != null) {
            WebviewBindingKt.loadUrl(webView, url, fragment.getViewModel().getJsInterfaces());
        }

        return Unit.INSTANCE;
    }
}
