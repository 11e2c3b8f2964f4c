package app.kyc.offline;

import app.kyc.webview.OtpFieldFocuser;

import F0.m;

import observable.BooleanValue;
import observable.IntValue;

import app.coroutine.internal.CoroutineBuilders;

import Oc.P_2;

import dispatch.MainDispatcher;

import scheduling.CoroutineContext2;

import android.text.TextUtils;

import androidx.lifecycle.u0_2;
import androidx.lifecycle.y_2;

import in.torvenor.sdk.kyc.offline.OkycScreen;
import in.torvenor.sdk.kyc.offline.ui.OfflineKycWebView;

import java.util.regex.Pattern;

import app.inapp.actions.StringHelpers;

import checksum.AadhaarChecksum;

/**
 * Form state for offline KYC. Each field is observable; error fields hold an empty string when the
 * input is accepted.
 */
public final class OfflineKycViewModel extends u0_2 {
    public static final ViewModelFactory companion = new ViewModelFactory(0);
    public final m aadhaarNumber = new m("");
    public final m aadhaarError = new m("");
    public final m captchaCode = new m("");
    public final m captchaError = new m("");
    public final m otpValue = new m("");
    public final m otpError = new m("");
    public final m nameError = new m("");
    public final m resultMessage = new m();
    public final BooleanValue isSubmitting = new BooleanValue(false);
    public final BooleanValue isVerified = new BooleanValue(false);
    public final BooleanValue isOtpSent = new BooleanValue(false);
    public final m consentText = new m("");
    public final m referenceId = new m("");
    public final IntValue countdownTimer = new IntValue(60);
    public final BooleanValue isCaptchaRequired = new BooleanValue(false);
    public final m selectedDocumentType = new m(OkycScreen.AADHAAR);
    public final m errorMessage = new m("");
    public final BooleanValue isCaptchaLoaded = new BooleanValue(false);
    public final BooleanValue isAadhaarValid = new BooleanValue(false);
    public final BooleanValue isSubmitted = new BooleanValue(false);
    public OfflineKycWebView webView;

    public OfflineKycViewModel() {
        // Edits to the Aadhaar number and captcha code each notify a StateObserver, tagged 0 and
        // 1.
        this.aadhaarNumber.b(new StateObserver(this, 0));
        this.captchaCode.b(new StateObserver(this, 1));
    }

    /**
     * Does nothing until webView is set. The job runs on the main dispatcher in the web view's
     * lifecycle scope.
     */
    public final void startWebViewJob() {
        OfflineKycWebView offlineKycWebView = this.webView;
        if (offlineKycWebView != null) {
            y_2 lifecycleScope = StringHelpers.getLifecycleOwner(offlineKycWebView, "<get-lifecycle>(...)");
            CoroutineContext2 coroutineContext2 = P_2.a;
            CoroutineBuilders.launch(lifecycleScope, MainDispatcher.dispatcher, null, new OtpFieldFocuser(offlineKycWebView, null), 2);
        }
    }

    public final boolean validateCaptcha() {
        boolean valid = false;
        // Accepts only a non-null code of exactly 5 characters, so "AB12" or "ABC123" sets the
        // error.
        if (captchaCode.b != null && ((String)captchaCode.b).length() == 5) {
            valid = true;
        }
        String text = valid ? "" : "Enter captcha code.";
        this.captchaError.f(text);
        return valid;
    }

    /**
     * Valid only for exactly 12 digits that also pass the checksum. Empty input or any exception
     * leaves it invalid and sets the error.
     */
    public final boolean validateAadhaar() {
        String aadhaar = (String) this.aadhaarNumber.b;
        boolean valid = false;
        if (!TextUtils.isEmpty(aadhaar)) {
            try {
                Pattern pattern = Pattern.compile("^\\d{12}$");
                if (pattern.matcher(aadhaar).matches()) {
                    int length = aadhaar.length();
                    int[] digits = new int[length];
                    for (int i = 0; i < aadhaar.length(); i++) {
                        int i2 = i + 1;
                        digits[i] = Integer.parseInt(aadhaar.substring(i, i2));
                    }
                    // The checksum starts from the last digit, so "123456789012" is processed as
                    // 2,1,0,9,...
                    int[] reversed = new int[length];
                    for (int i3 = 0; i3 < length; i3++) {
                        reversed[i3] = digits[length - (i3 + 1)];
                    }
                    // Table-driven checksum over the reversed digits; the number is valid when it ends at 0.
                    int checksum = 0;
                    for (int i5 = 0; i5 < length; i5++) {
                        // The permutation row repeats every 8 positions, so the 9th reversed digit
                        // uses row 0 again.
                        checksum = AadhaarChecksum.multiplication[checksum][AadhaarChecksum.permutation[i5 % 8][reversed[i5]]];
                    }
                    if (checksum == 0) {
                        valid = true;
                    }
                }
            } catch (Exception ignored) {
            }
        }
        // Always updates aadhaarError as a side effect, clearing it when valid.
        String text = valid ? "" : "Enter valid aadhaar number.";
        this.aadhaarError.f(text);
        return valid;
    }
}
