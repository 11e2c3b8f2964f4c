package inputwatch;

import android.text.Editable;
import android.text.TextWatcher;

import app.kyc.binding.IdentityFormBinding;
import app.kyc.offline.OfflineKycViewModel;

/**
 * Writes the captcha field's text back into the view model's captchaCode.
 */
public final class NumberWatcher implements TextWatcher {
    public final IdentityFormBinding binding;

    public NumberWatcher(IdentityFormBinding binding) {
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
            viewModel.captchaCode.set(s == null ? null : s.toString());
        }
    }
}
