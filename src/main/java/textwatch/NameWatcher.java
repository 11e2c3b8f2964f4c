package textwatch;

import android.text.Editable;
import android.text.TextWatcher;

import app.kyc.binding.IdentityFormBinding;
import app.kyc.offline.OfflineKycViewModel;

/**
 * Writes the Aadhaar field's text back into the view model's aadhaarNumber.
 */
public final class NameWatcher implements TextWatcher {
    public final IdentityFormBinding binding;

    public NameWatcher(IdentityFormBinding binding) {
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
            viewModel.aadhaarNumber.set(s == null ? null : s.toString());
        }
    }
}
