package app.webview2;

import app.coroutine.internal.AsyncScope;

import android.widget.TextView;

import app.bridge2.FailureUtils;

import in.torvenor.sdk.gateway.ui.WebviewFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import databinding.WebviewFragmentBinding;

import vc.b_2;

import wc.a_2;

import xc.i_2;

/**
 * Coroutine step that puts the given text into the error view.
 */
public final class SetErrorTextCoroutine extends i_2 implements Function2 {

    public final WebviewFragment fragment;
    public final String text;

    public SetErrorTextCoroutine(WebviewFragment fragment, String text, b_2 continuation) {
        super(2, continuation);
        this.fragment = fragment;
        this.text = text;
    }

    @Override
    public final b_2 create(Object obj, b_2 continuation) {
        // Each continuation gets a new instance carrying the same fragment and text.
        return new SetErrorTextCoroutine(this.fragment, this.text, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((SetErrorTextCoroutine) create((AsyncScope) obj, (b_2) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {

        a_2 coroutineSingletons = a_2.COROUTINE_SUSPENDED;

        // A failed result is rethrown before the text is set.
        FailureUtils.throwIfFailure(result);

        WebviewFragmentBinding binding = this.fragment.getBinding();

        TextView errorTextView;

        if (binding != null) {
            errorTextView = binding.errorText;
        } else {
            errorTextView = null;
        }

        // Does nothing when the binding or errorText is null.
        if (errorTextView != null) {
            errorTextView.setText(this.text);
        }

        return Unit.INSTANCE;
    }
}
