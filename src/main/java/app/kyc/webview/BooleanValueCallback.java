package app.kyc.webview;

import android.webkit.ValueCallback;

import app.coroutine.continuation.ResumableContinuation;
import app.result.Outcome;
import app.result.OutcomeFactory;

public final class BooleanValueCallback implements ValueCallback {
    public final ResumableContinuation continuation;

    public BooleanValueCallback(ResumableContinuation continuation) {
        this.continuation = continuation;
    }

    /**
     * Null, or any string other than "true" (case ignored), resumes with false. A JSON-quoted
     * "\"true\"" also gives false.
     */
    @Override
    public final void onReceiveValue(Object value) {
        String str = (String) value;
        ResumableContinuation continuation = this.continuation;
        boolean parsed;
        if (str != null) {
            parsed = Boolean.parseBoolean(str);
        } else {
            parsed = false;
        }
        OutcomeFactory companion = Outcome.factory;
        continuation.resumeWith(Boolean.valueOf(parsed));
    }
}
