/*
 * Bridges WebView script results to a form WebView driver. The constructor chosen fixes both the
 * id and the payload type. The continuation constructor sets id 0 and routes the result to the
 * back-press handler. The Function0 constructor sets id 1 and routes it to the driver's
 * evaluate-result handler.
 */
package co.belrabex.hyperkyc.utils;

import android.webkit.ValueCallback;

import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.CancellableContinuation;

public final class FormWebViewValueCallback implements ValueCallback {
    // Selects which result handler is called.
    public final int id;
    // Either a CancellableContinuation (id 0) or a Function0 (id 1).
    public final Object payload;
    public final FormWebViewDriver driver;

    public FormWebViewValueCallback(FormWebViewDriver formWebViewDriver, Function0 function0) {
        this.id = 1;
        this.driver = formWebViewDriver;
        this.payload = function0;
    }

    @Override
    public final void onReceiveValue(Object obj) {
        int i = this.id;
        FormWebViewDriver formWebViewDriver = this.driver;
        Object payload = this.payload;
        String str = (String) obj;
        // The payload cast matches the id only because each constructor sets both together. A
        // constructor pairing an id with the other payload type would throw ClassCastException
        // here.
        switch (i) {
            case 0:
                FormWebViewDriver$JSInterface$onSDKBackPress$2.onBackPressResult((CancellableContinuation) payload, formWebViewDriver, str);
                return;
            default:
                FormWebViewDriver.onEvaluateResult(formWebViewDriver, (Function0) payload, str);
                return;
        }
    }

    /**
     * Id 0 is the only path that resumes a coroutine continuation with the script result.
     */
    public FormWebViewValueCallback(CancellableContinuation continuation, FormWebViewDriver formWebViewDriver) {
        this.id = 0;
        this.payload = continuation;
        this.driver = formWebViewDriver;
    }
}
