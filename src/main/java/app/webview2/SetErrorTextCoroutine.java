/*
 * Writes the given text into the fragment's loading-message TextView in one coroutine step, and
 * does nothing when the binding or the view is null. ProgressUpdateCoroutine clears the same view
 * to an empty string at full progress.
 */
package app.webview2;

import kotlinx.coroutines.CoroutineScope;

import android.widget.TextView;

import kotlin.ResultKt;

import in.torvenor.sdk.gateway.ui.WebviewFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import databinding.WebviewFragmentBinding;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class SetErrorTextCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    public final WebviewFragment fragment;
    public final String text;

    /**
     * text is carried through create into each new instance, so every launch of this body shows
     * the same string.
     */
    public SetErrorTextCoroutine(WebviewFragment fragment, String text, Continuation continuation) {
        super(2, continuation);
        this.fragment = fragment;
        this.text = text;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new SetErrorTextCoroutine(this.fragment, this.text, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((SetErrorTextCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {

        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;

        // Rethrows a failed resume result before the view is touched.
        ResultKt.throwOnFailure(result);

        WebviewFragmentBinding binding = this.fragment.getBinding();

        TextView errorTextView;

        if (binding != null) {
            errorTextView = binding.tvLoadingMessage;
        } else {
            errorTextView = null;
        }

        if (errorTextView != null) {
            // A null text is passed straight to setText, which a TextView displays as empty.
            errorTextView.setText(this.text);
        }

        return Unit.INSTANCE;
    }
}
