package `in`.torvenor.sdk.kyc.offline.ui

import `in`.torvenor.sdk.kyc.R
import android.os.Bundle
import android.view.View
import androidx.lifecycle.coroutineScope
import databinding.OtpFormBinding
import kotlinx.coroutines.launch
import app.kyc.webview.OfflineKycBaseFragment
import app.kyc.webview.OtpScreenReset
import app.kyc.webview.OtpTimerTask
import app.kyc.webview.ScreenFieldObserver

public class OtpScreen: OfflineKycBaseFragment(R.layout.otp_screen), View.OnFocusChangeListener {

    var binding: OtpFormBinding? = null

    private val observer = ScreenFieldObserver(this, 1)

    public override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = OtpFormBinding.bind(view).also { it?.setViewModel(viewModel) }
        binding?.otpField?.setOnFocusChangeListener(this)
        // Started once per view creation and cancelled with the fragment lifecycle.
        lifecycle.coroutineScope.launch { OtpTimerTask(this@OtpScreen) }
        // Focuses here only if the field already has focus. onResume focuses unconditionally.
        if (binding?.otpField != null) {
            if (binding?.otpField?.isFocused() == true) {
                viewModel.focusOtpInput()
            }
        }
    }


    public override fun onFocusChange(v: View?, hasFocus: Boolean) {
        // hasFocus is ignored, so both gaining and losing focus trigger a reset.
        lifecycle.coroutineScope.launch {
            OtpScreenReset(this@OtpScreen)
        }
    }

    public override fun onResume() {
        super.onResume()
        viewModel.focusOtpInput()
    }

    public override fun onStart() {
        super.onStart()
        // Only sharedState is observed here, not screenState.
        viewModel.sharedState.addOnPropertyChangedCallback(observer)
    }

    public override fun onStop() {
        viewModel.sharedState.removeOnPropertyChangedCallback(observer)
        super.onStop()
    }

}
