package co.belrabex.hyperkyc.ui.nfc

import android.content.Intent
import android.provider.Settings
import android.view.View
import androidx.fragment.app.Fragment

/** The NFC reader screen: its steps come from [nfcReaderVM]; the buttons retry, open NFC settings or close. */
class NFCReaderFragment : Fragment() {
    val nfcReaderVM = NFCReaderVM()
    @JvmField var granted: Boolean? = null

    companion object {
        /** The NFC permission result. */
        @JvmStatic
        fun q(fragment: NFCReaderFragment, granted: Boolean) {
            fragment.granted = granted
        }

        /** Retry: runs the current step again. */
        @JvmStatic
        fun onPrimaryButtonClick(fragment: NFCReaderFragment, view: View) {
            fragment.nfcReaderVM.retryFlow()
        }

        /** Turn on NFC: opens the system NFC settings. */
        @JvmStatic
        fun onSecondaryButtonClick(fragment: NFCReaderFragment, view: View) {
            fragment.activity?.startActivity(Intent(Settings.ACTION_NFC_SETTINGS))
        }

        /** Close: leaves the screen. */
        @JvmStatic
        fun onTertiaryButtonClick(fragment: NFCReaderFragment, view: View) {
            fragment.activity?.onBackPressed()
        }
    }
}
