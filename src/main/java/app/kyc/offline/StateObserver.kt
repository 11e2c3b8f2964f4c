package app.kyc.offline

import androidx.databinding.Observable

/**
 * Checks a form field of [viewModel] when it changes: kind 0 the Aadhaar number (into
 * isAadhaarValid), kind 1 the captcha.
 */
class StateObserver(private val viewModel: OfflineKycViewModel, private val kind: Int) :
    Observable.OnPropertyChangedCallback() {

    override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
        when (kind) {
            0 -> viewModel.isAadhaarValid.set(viewModel.validateAadhaar())
            else -> viewModel.validateCaptcha()
        }
    }
}
