/*
 * Bridges a WebView string callback into a suspended coroutine by resuming it with a Boolean.
 */
package app.kyc.webview;

import android.webkit.ValueCallback;

import kotlin.coroutines.Continuation;

public final class BooleanValueCallback implements ValueCallback {
    public final Continuation continuation;

    public BooleanValueCallback(Continuation continuation) {
        this.continuation = continuation;
    }

    @Override
    public final void onReceiveValue(Object value) {
        String str = (String) value;
        Continuation continuation = this.continuation;
        boolean parsed;
        // parseBoolean gives true only for "true", in any case; null and any other text, such as
        // "1", resume the coroutine with false.
        if (str != null) {
            parsed = Boolean.parseBoolean(str);
        } else {
            parsed = false;
        }
        continuation.resumeWith(Boolean.valueOf(parsed));
    }
}
