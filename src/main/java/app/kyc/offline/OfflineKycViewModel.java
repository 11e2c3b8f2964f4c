/*
 * Holds the observable form state for an offline KYC screen: the Aadhaar number, captcha, OTP,
 * share code, consent text and flags that bound views can read and write. Each validate method
 * reads one field, writes its matching error field, and returns the result, so the error shown and
 * the returned boolean always agree. The constructor registers an observer on the Aadhaar and
 * captcha fields. startWebViewJob needs the webView field to be set beforehand; while it is null
 * the call does nothing.
 */
package app.kyc.offline;

import app.kyc.webview.OtpFieldFocuserKt;

import androidx.databinding.ObservableField;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableInt;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import kotlinx.coroutines.Dispatchers;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.MainCoroutineDispatcher;

import android.text.TextUtils;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.LifecycleCoroutineScope;
import androidx.lifecycle.LifecycleOwnerKt;

import in.torvenor.sdk.kyc.offline.OkycScreen;
import in.torvenor.sdk.kyc.offline.ui.OfflineKycWebView;

import java.util.regex.Pattern;


import checksum.AadhaarChecksum;

public final class OfflineKycViewModel extends ViewModel {
    public static final ViewModelFactory companion = new ViewModelFactory(0);
    public final ObservableField<String> aadhaarNumber = new ObservableField<>("");
    public final ObservableField<String> aadhaarError = new ObservableField<>("");
    public final ObservableField<String> captchaCode = new ObservableField<>("");
    public final ObservableField<String> captchaError = new ObservableField<>("");
    public final ObservableField<String> otpValue = new ObservableField<>("");
    public final ObservableField<String> shareCode = new ObservableField<>("");
    public final ObservableField<String> savedShareCode = new ObservableField<>("");
    public final ObservableField<Object> resultMessage = new ObservableField<>();
    public final ObservableBoolean isSubmitting = new ObservableBoolean(false);
    public final ObservableBoolean isVerified = new ObservableBoolean(false);
    public final ObservableBoolean isOtpSent = new ObservableBoolean(false);
    public final ObservableField<String> consentText = new ObservableField<>("");
    public final ObservableField<String> referenceId = new ObservableField<>("");
    public final ObservableInt countdownTimer = new ObservableInt(60);
    public final ObservableBoolean isCaptchaRequired = new ObservableBoolean(false);
    public final ObservableField<OkycScreen> selectedDocumentType = new ObservableField<>(OkycScreen.AADHAAR);
    public final ObservableField<String> errorMessage = new ObservableField<>("");
    public final ObservableBoolean isCaptchaLoaded = new ObservableBoolean(false);
    public final ObservableBoolean isAadhaarValid = new ObservableBoolean(false);
    public final ObservableBoolean isSubmitted = new ObservableBoolean(false);
    /**
     * Set from outside; startWebViewJob reads it and launches nothing while it is still null.
     */
    public OfflineKycWebView webView;

    /**
     * Each observer gets this view model and a distinct int: 0 for the Aadhaar field and 1 for the
     * captcha field.
     */
    public OfflineKycViewModel() {
        this.aadhaarNumber.addOnPropertyChangedCallback(new StateObserver(this, 0));
        this.captchaCode.addOnPropertyChangedCallback(new StateObserver(this, 1));
    }

    /**
     * Copies webView into a local so the coroutine keeps the same view even if the field is
     * reassigned later. The job runs on the main dispatcher inside that view's lifecycleScope, so
     * it is cancelled when that lifecycle is destroyed.
     */
    public final void startWebViewJob() {
        OfflineKycWebView offlineKycWebView = this.webView;
        if (offlineKycWebView != null) {
            LifecycleCoroutineScope lifecycleScope = LifecycleOwnerKt.getLifecycleScope(offlineKycWebView);
            MainCoroutineDispatcher coroutineContext2 = Dispatchers.getMain();
            BuildersKt.launch(lifecycleScope, coroutineContext2, CoroutineStart.DEFAULT, (scope, continuation) -> OtpFieldFocuserKt.focusOtpField(offlineKycWebView, continuation));
        }
    }

    /**
     * Only the length is checked, and any five characters pass: "ab12Z" is valid, while "abcd" and
     * null fail. A valid result writes "" to captchaError, which clears any earlier message.
     */
    public final boolean validateCaptcha() {
        boolean valid = false;
        if (captchaCode.get() != null && ((String)captchaCode.get()).length() == 5) {
            valid = true;
        }
        String text = valid ? "" : "Enter captcha code.";
        this.captchaError.set(text);
        return valid;
    }

    /**
     * Null or empty input skips every check and is reported invalid. Otherwise the number must be
     * exactly twelve ASCII digits, since Java's \d does not match other digits by default, and it
     * must also pass the checksum.
     */
    public final boolean validateAadhaar() {
        String aadhaar = (String) this.aadhaarNumber.get();
        boolean valid = false;
        if (!TextUtils.isEmpty(aadhaar)) {
            try {
                Pattern pattern = Pattern.compile("^\\d{12}$");
                if (pattern.matcher(aadhaar).matches()) {
                    // The regex has already matched, so length is always 12 here.
                    int length = aadhaar.length();
                    int[] digits = new int[length];
                    for (int i = 0; i < aadhaar.length(); i++) {
                        int i2 = i + 1;
                        // Each one-character substring is a single ASCII digit, so parseInt always
                        // yields a value from 0 to 9.
                        digits[i] = Integer.parseInt(aadhaar.substring(i, i2));
                    }
                    // Puts the last digit first: "123456789012" becomes 2,1,0,9,8,7,6,5,4,3,2,1.
                    int[] reversed = new int[length];
                    for (int i3 = 0; i3 < length; i3++) {
                        reversed[i3] = digits[length - (i3 + 1)];
                    }
                    // Table-driven checksum over the reversed digits; the number is valid when it ends at 0.
                    int checksum = 0;
                    // The permutation row repeats every eight positions, so positions 0 and 8 use
                    // the same row. The running checksum selects the multiplication row for the
                    // next step.
                    for (int i5 = 0; i5 < length; i5++) {
                        checksum = AadhaarChecksum.multiplication[checksum][AadhaarChecksum.permutation[i5 % 8][reversed[i5]]];
                    }
                    if (checksum == 0) {
                        valid = true;
                    }
                }
            } catch (Exception ignored) {
            }
        }
        // A failure in any step, including an exception, leaves valid false and shows the same
        // message.
        String text = valid ? "" : "Enter valid aadhaar number.";
        this.aadhaarError.set(text);
        return valid;
    }
}
