package `in`.torvenor.sdk.kyc.offline.ui

import `in`.torvenor.sdk.kyc.R
import android.os.Bundle
import android.view.View
import androidx.lifecycle.coroutineScope
import databinding.CaptureFormBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.kyc.webview.OfflineKycBaseFragment
import app.kyc.webview.ScreenFieldObserver
import app.kyc.webview.ShareCodeTimerTask
import app.kyc.webview.ShareCodeWebViewCoroutine

public class ShareCodeScreen: OfflineKycBaseFragment(R.layout.share_code_screen), View.OnFocusChangeListener {

    var binding: CaptureFormBinding? = null

    private val  observer = ScreenFieldObserver(this, 2)

    public override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = CaptureFormBinding.bind(view).also { it?.setViewModel(viewModel) }
        binding?.photoField?.setOnFocusChangeListener(this)
        // Started once per view creation and cancelled with the fragment lifecycle.
        lifecycle.coroutineScope.launch { ShareCodeTimerTask(this@ShareCodeScreen) }
    }


    public override fun onFocusChange(v: View?, hasFocus: Boolean) {
        // Forced onto the main thread, for both gaining and losing focus.
        lifecycle.coroutineScope.launch(Dispatchers.Main) {
            ShareCodeWebViewCoroutine(this@ShareCodeScreen)
        }
    }

    public override fun onResume() {
        super.onResume()
        // Skipped while webView is null. Otherwise it repeats on every resume.
        viewModel.webView?.injectShareCodeFocusScript()
    }

    public override fun onStart() {
        super.onStart()
        // The observer gets updates only between onStart and onStop.
        viewModel.screenState.addOnPropertyChangedCallback(observer)
        viewModel.sharedState.addOnPropertyChangedCallback(observer)
    }

    public override fun onStop() {
        viewModel.screenState.removeOnPropertyChangedCallback(observer)
        viewModel.sharedState.removeOnPropertyChangedCallback(observer)
        super.onStop()
    }


}
