/*
 * Receives the string result of a script run in a WebView and hands it, with a stored no-argument
 * callback, to one of two script-result handlers. Id 0 goes to the form launch step and any other
 * id goes to the form-data step.
 */
package co.belrabex.hyperkyc.utils;

import android.webkit.ValueCallback;

import kotlin.jvm.functions.Function0;

public final class FormWebViewFunctionCallback implements ValueCallback {
    // Selects which result handler is called.
    public final int id;
    public final Function0 function;

    public FormWebViewFunctionCallback(Function0 function0, int i) {
        this.id = i;
        this.function = function0;
    }

    @Override
    public final void onReceiveValue(Object obj) {
        int i = this.id;
        Function0 function0 = this.function;
        // The cast assumes the WebView delivers a String or null. Any other type throws
        // ClassCastException before a handler runs.
        String str = (String) obj;
        switch (i) {
            case 0:
                Function0 launchCallback = function0;
                FormWebViewDriver$setAndLaunchWebSDKForm$2.onScriptResult(str, launchCallback);
                return;
            default:
                Function0 formDataCallback = function0;
                FormWebViewDriver$setWebFormData$3.onScriptResult(str, formDataCallback);
                return;
        }
    }
}
