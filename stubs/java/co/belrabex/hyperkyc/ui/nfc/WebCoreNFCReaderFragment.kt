// Stand-in for the KYC vendor's web-core NFC reader fragment (outside code): the permission-result hook.
package co.belrabex.hyperkyc.ui.nfc

class WebCoreNFCReaderFragment {
    @JvmField var granted: Boolean? = null

    companion object {
        @JvmStatic
        fun o(fragment: WebCoreNFCReaderFragment, granted: Boolean) {
            fragment.granted = granted
        }
    }
}
