/*
 * Runs the Aadhaar form step on top of OfflineKycBaseFragment, which supplies viewModel. Creating
 * the view binds the layout and makes this fragment the focus listener of the name and number
 * fields. It also resets the verified flag to false and the Aadhaar-valid flag to true. Focus
 * changes and each resume launch coroutine blocks on the fragment's lifecycle scope, and the block
 * is picked by which field fired. From onStart to onStop an observer built with index 0 watches
 * the selected document type and the submitting flag.
 */
package `in`.torvenor.sdk.kyc.offline.ui

import com.fenralin.sahi_trade_app.R
import android.os.Bundle
import android.view.View
import androidx.lifecycle.coroutineScope
import app.kyc.binding.IdentityFormBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.kyc.webview.AadhaarScreenLaunch
import app.kyc.webview.AadhaarStateLoop
import app.kyc.webview.AadhaarStateLoopAlt
import app.kyc.webview.OfflineKycBaseFragment
import app.kyc.webview.ScreenFieldObserver

public class AadhaarScreen: OfflineKycBaseFragment(R.layout.aadhaar_form), View.OnFocusChangeListener {

    var binding: IdentityFormBinding? = null

    private val  observer = ScreenFieldObserver(this, 0)

    public override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
            super.onViewCreated(view, savedInstanceState)
            binding = IdentityFormBinding.bind(view).also { it?.setViewModel(viewModel) }
            binding?.nameField?.setOnFocusChangeListener(this)
            binding?.numberField?.setOnFocusChangeListener(this)
            viewModel.isVerified.set(false)
            viewModel.isAadhaarValid.set(true)
            // Setting pressed here makes the isPressed check below pass, so the name-field block
            // launches once per view creation whenever consentText is non-null.
            binding?.nameField?.isPressed = true
            if (viewModel.consentText.get() != null) {
                if (binding?.nameField != null) {
                    if (binding?.nameField?.isPressed() == true) {
                        // This scope belongs to the fragment, not its view, so the job can outlive
                        // a destroyed view.
                        lifecycle.coroutineScope.launch(block = AadhaarStateLoop(this@AadhaarScreen, null) as suspend CoroutineScope.() -> Unit)
                    }
                }
            }
    }


    public override fun onFocusChange(v: View?, hasFocus: Boolean) {
        // hasFocus is not checked, so both gaining and losing focus launch a block.
        if (v?.id == binding?.nameField?.id) {
            lifecycle.coroutineScope.launch(block = AadhaarStateLoop(this@AadhaarScreen, null) as suspend CoroutineScope.() -> Unit)
        }
        else if (v?.id == binding?.numberField?.id) {
            lifecycle.coroutineScope.launch(block = AadhaarStateLoopAlt(this@AadhaarScreen, null) as suspend CoroutineScope.() -> Unit)
        }
    }

    public override fun onResume() {
        super.onResume()
        lifecycle.coroutineScope.launch(Dispatchers.Main, block = AadhaarScreenLaunch(this@AadhaarScreen, null) as suspend CoroutineScope.() -> Unit)
    }

    public override fun onStart() {
        super.onStart()
        viewModel.selectedDocumentType.addOnPropertyChangedCallback(observer)
        viewModel.isSubmitting.addOnPropertyChangedCallback(observer)
    }

    public override fun onStop() {
        viewModel.selectedDocumentType.removeOnPropertyChangedCallback(observer)
        viewModel.isSubmitting.removeOnPropertyChangedCallback(observer)
        super.onStop()
    }


}
