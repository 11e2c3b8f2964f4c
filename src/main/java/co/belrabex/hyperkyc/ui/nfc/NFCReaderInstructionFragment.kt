package co.belrabex.hyperkyc.ui.nfc

import android.view.View
import androidx.fragment.app.Fragment

/** The instructions shown before the NFC reader: continue opens the reader in its place, cancel closes. */
class NFCReaderInstructionFragment : Fragment() {

    companion object {
        /** Continue: replaces this screen with the NFC reader. */
        @JvmStatic
        fun onPrimaryButtonClick(fragment: NFCReaderInstructionFragment, view: View) {
            fragment.parentFragmentManager.beginTransaction()
                .replace(fragment.id, NFCReaderFragment())
                .commit()
        }

        /** Cancel: leaves the screen. */
        @JvmStatic
        fun onSecondaryButtonClick(fragment: NFCReaderInstructionFragment, view: View) {
            fragment.activity?.onBackPressed()
        }
    }
}
