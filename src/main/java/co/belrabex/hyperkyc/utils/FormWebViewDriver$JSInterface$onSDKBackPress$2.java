package co.belrabex.hyperkyc.utils;

import kotlinx.coroutines.CancellableContinuation;

/** The web SDK's answer to a back press: resumes the waiting caller with whether the page handled it. */
public final class FormWebViewDriver$JSInterface$onSDKBackPress$2 {
    private FormWebViewDriver$JSInterface$onSDKBackPress$2() {}

    @SuppressWarnings("unchecked")
    public static void onBackPressResult(CancellableContinuation continuation, FormWebViewDriver driver, String result) {
        if (continuation.isActive()) {
            continuation.resumeWith(Boolean.valueOf("true".equals(result)));
        }
    }
}
