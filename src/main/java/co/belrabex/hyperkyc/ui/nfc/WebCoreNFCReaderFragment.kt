package co.belrabex.hyperkyc.ui.nfc

import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.view.View
import androidx.fragment.app.Fragment
import co.belrabex.hyperkyc.R

/**
 * The NFC reader screen of the web-core flow: its steps come from [nfcReaderVM]; the buttons retry,
 * open NFC settings, skip the module or close.
 */
class WebCoreNFCReaderFragment : Fragment(R.layout.hk_fragment_nfc) {
    val nfcReaderVM = NFCReaderVM()
    @JvmField var granted: Boolean? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val labels = listOf(R.string.hk_retry, R.string.hk_nfc_settings, R.string.hk_skip, R.string.hk_close)
        bindNfcViews(view, labels, nfcReaderVM) { WebCoreNFCReaderClickListener(this, it) }
    }

    companion object {
        /** The NFC permission result. */
        @JvmStatic
        fun o(fragment: WebCoreNFCReaderFragment, granted: Boolean) {
            fragment.granted = granted
        }

        /** Retry: runs the current step again. */
        @JvmStatic
        fun onPrimaryButtonClick(fragment: WebCoreNFCReaderFragment, view: View) {
            fragment.nfcReaderVM.retryFlow()
        }

        /** Turn on NFC: opens the system NFC settings. */
        @JvmStatic
        fun onSecondaryButtonClick(fragment: WebCoreNFCReaderFragment, view: View) {
            fragment.activity?.startActivity(Intent(Settings.ACTION_NFC_SETTINGS))
        }

        /** Skip: ends the web-core NFC module, finishing its activity. */
        @JvmStatic
        fun onTertiaryButtonClick(fragment: WebCoreNFCReaderFragment, view: View) {
            fragment.activity?.finish()
        }

        /** Close: leaves the screen. */
        @JvmStatic
        fun onQuaternaryButtonClick(fragment: WebCoreNFCReaderFragment, view: View) {
            fragment.activity?.onBackPressed()
        }
    }
}
