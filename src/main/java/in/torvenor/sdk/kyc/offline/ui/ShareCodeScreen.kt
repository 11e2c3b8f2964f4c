/*
 * Runs the share code step on top of OfflineKycBaseFragment. Creating the view binds the layout,
 * listens for focus on photoField and starts a share code timer tied to the view lifecycle. Each
 * focus change launches a web view coroutine on the main dispatcher. Each resume asks the view
 * model's web view, when present, to inject its focus script. From onStart to onStop an observer
 * built with index 2 watches the document type and the submitting flag.
 */
package `in`.torvenor.sdk.kyc.offline.ui

import com.fenralin.sahi_trade_app.R
import android.os.Bundle
import android.view.View
import androidx.lifecycle.coroutineScope
import app.kyc.binding.AbstractCaptureFormBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.kyc.webview.OfflineKycBaseFragment
import app.kyc.webview.ScreenFieldObserver
import app.kyc.webview.runShareCodeTimer
import app.kyc.webview.ShareCodeWebViewCoroutine

public class ShareCodeScreen: OfflineKycBaseFragment(R.layout.share_code_screen), View.OnFocusChangeListener {

    var binding: AbstractCaptureFormBinding? = null

    private val  observer = ScreenFieldObserver(this, 2)

    public override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = AbstractCaptureFormBinding.bind(view).also { it?.setViewModel(viewModel) }
        binding?.photoField?.setOnFocusChangeListener(this)
        // Started once per view creation and cancelled with the view lifecycle.
        viewLifecycleOwner.lifecycle.coroutineScope.launch { runShareCodeTimer() }
    }


    public override fun onFocusChange(v: View?, hasFocus: Boolean) {
        // hasFocus is ignored, so both gaining and losing focus launch this block.
        lifecycle.coroutineScope.launch(Dispatchers.Main, block = ShareCodeWebViewCoroutine(this@ShareCodeScreen, null) as suspend CoroutineScope.() -> Unit)
    }

    public override fun onResume() {
        super.onResume()
        // Nothing runs while webView is null.
        viewModel.webView?.injectShareCodeFocusScript()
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
