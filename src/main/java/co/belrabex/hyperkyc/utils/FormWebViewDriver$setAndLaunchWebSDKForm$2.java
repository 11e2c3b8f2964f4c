package co.belrabex.hyperkyc.utils;

import kotlin.jvm.functions.Function0;

/** The result of the script that sets and launches the web SDK form: the launch goes on. */
public final class FormWebViewDriver$setAndLaunchWebSDKForm$2 {
    private FormWebViewDriver$setAndLaunchWebSDKForm$2() {}

    public static void onScriptResult(String result, Function0 launchCallback) {
        launchCallback.invoke();
    }
}
