/*
 * Declares the binding holder for the OTP entry form: an OTP text field, resend and submit
 * buttons, a progress bar, the root layout and an OfflineKycViewModel reference. bind returns a
 * KycOtpEntryBindingImpl for an inflated view. ViewCallbackAdapter reads otpField and viewModel
 * from that instance to copy the typed OTP into the view model.
 */
package app.kyc.binding;

import androidx.databinding.ViewDataBinding;

import android.view.View;
import android.widget.RelativeLayout;

import app.kyc.offline.OfflineKycViewModel;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.textfield.TextInputEditText;

public abstract class AbstractOtpFormBinding extends ViewDataBinding {
    public static final int DEFAULT_VALUE;
    public final CircularProgressIndicator progressBar;
    public final TextInputEditText otpField;
    public final RelativeLayout rootLayout;
    public final MaterialButton resendButton;
    public final MaterialButton submitButton;
    public OfflineKycViewModel viewModel;

    static {
        DEFAULT_VALUE = 0;
    }

    public AbstractOtpFormBinding(View view, CircularProgressIndicator progressBar, TextInputEditText otpField, RelativeLayout rootLayout, MaterialButton resendButton, MaterialButton submitButton) {
    // Reserves three observable field slots for the concrete binding.
    super(view, 3);
        this.progressBar = progressBar;
        this.otpField = otpField;
        this.rootLayout = rootLayout;
        this.resendButton = resendButton;
        this.submitButton = submitButton;
    }

    public static AbstractOtpFormBinding bind(View view) {
        return new KycOtpEntryBindingImpl(view);
    }

    public abstract void setViewModel(OfflineKycViewModel viewModel);

}
