package co.belrabex.hyperkyc.utils;

import kotlin.jvm.functions.Function0;

/** The result of the script that writes the form data into the web SDK form: the caller goes on. */
public final class FormWebViewDriver$setWebFormData$3 {
    private FormWebViewDriver$setWebFormData$3() {}

    public static void onScriptResult(String result, Function0 formDataCallback) {
        formDataCallback.invoke();
    }
}
