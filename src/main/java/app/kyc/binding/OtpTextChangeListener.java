package app.kyc.binding;

import android.text.Editable;
import android.text.TextWatcher;

import app.kyc.offline.OfflineKycViewModel;

/**
 * Writes the OTP field's text back into the view model's otpValue.
 */
public final class OtpTextChangeListener implements TextWatcher {
    public final KycOtpEntryBindingImpl binding;

    public OtpTextChangeListener(KycOtpEntryBindingImpl binding) {
        this.binding = binding;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {}

    @Override
    public final void afterTextChanged(Editable s) {
        OfflineKycViewModel viewModel = this.binding.viewModel;
        if (viewModel != null) {
            viewModel.otpValue.set(s == null ? null : s.toString());
        }
    }
}
