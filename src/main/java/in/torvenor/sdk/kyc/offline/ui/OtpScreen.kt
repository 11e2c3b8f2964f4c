/*
 * Runs the OTP step on top of OfflineKycBaseFragment. Creating the view binds the layout and
 * listens for focus on the OTP field. It also starts an OTP timer in the view lifecycle scope, so
 * a recreated view gets a fresh timer. The view model's web view job starts on every resume, and
 * also at creation if the OTP field already has focus. From onStart to onStop an observer built
 * with index 1 watches only the submitting flag.
 */
package `in`.torvenor.sdk.kyc.offline.ui

import com.fenralin.sahi_trade_app.R
import android.os.Bundle
import android.view.View
import androidx.lifecycle.coroutineScope
import app.kyc.binding.AbstractOtpFormBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.kyc.webview.OfflineKycBaseFragment
import app.kyc.webview.OtpScreenReset
import app.kyc.webview.runOtpTimer
import app.kyc.webview.ScreenFieldObserver

public class OtpScreen: OfflineKycBaseFragment(R.layout.otp_screen), View.OnFocusChangeListener {

    var binding: AbstractOtpFormBinding? = null

    private val observer = ScreenFieldObserver(this, 1)

    public override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = AbstractOtpFormBinding.bind(view).also { it?.setViewModel(viewModel) }
        binding?.otpField?.setOnFocusChangeListener(this)
        // Started once per view creation and cancelled with the view lifecycle.
        viewLifecycleOwner.lifecycle.coroutineScope.launch { runOtpTimer() }
        if (binding?.otpField != null) {
            if (binding?.otpField?.isFocused() == true) {
                viewModel.startWebViewJob()
            }
        }
    }


    public override fun onFocusChange(v: View?, hasFocus: Boolean) {
        // Every focus change on the OTP field, gain or loss, launches a reset block with this
        // fragment.
        lifecycle.coroutineScope.launch(block = OtpScreenReset(this@OtpScreen, null) as suspend CoroutineScope.() -> Unit)
    }

    public override fun onResume() {
        super.onResume()
        viewModel.startWebViewJob()
    }

    public override fun onStart() {
        super.onStart()
        viewModel.isSubmitting.addOnPropertyChangedCallback(observer)
    }

    public override fun onStop() {
        viewModel.isSubmitting.removeOnPropertyChangedCallback(observer)
        super.onStop()
    }

}
