package co.belrabex.hyperkyc.ui.nfc

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import co.belrabex.hyperkyc.R

/** The instructions shown before the NFC reader: continue opens the reader in its place, close ends the session. */
class NFCReaderInstructionFragment : Fragment(R.layout.hk_fragment_nfc) {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindNfcViews(view, listOf(R.string.hk_continue, R.string.hk_close), null) { NFCReaderInstructionClickListener(this, it) }
    }

    companion object {
        /** Continue: replaces this screen with the NFC reader. */
        @JvmStatic
        fun onPrimaryButtonClick(fragment: NFCReaderInstructionFragment, view: View) {
            fragment.parentFragmentManager.beginTransaction()
                .replace(fragment.id, NFCReaderFragment())
                .commit()
        }

        /** Close: ends the session. */
        @JvmStatic
        fun onSecondaryButtonClick(fragment: NFCReaderInstructionFragment, view: View) {
            fragment.closeSession()
        }
    }
}
