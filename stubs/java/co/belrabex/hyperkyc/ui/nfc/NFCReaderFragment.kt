// Stand-in for the KYC vendor's NFC reader fragment (outside code): the permission-result hook.
package co.belrabex.hyperkyc.ui.nfc

class NFCReaderFragment {
    @JvmField var granted: Boolean? = null

    companion object {
        @JvmStatic
        fun q(fragment: NFCReaderFragment, granted: Boolean) {
            fragment.granted = granted
        }
    }
}
