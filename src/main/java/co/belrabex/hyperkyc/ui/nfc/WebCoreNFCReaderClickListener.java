/*
 * Picks one of four click handlers on the web-core NFC reader fragment from the id fixed at
 * construction, and calls it with the fragment and the clicked view.
 */
package co.belrabex.hyperkyc.ui.nfc;

import android.view.View;

public final class WebCoreNFCReaderClickListener implements View.OnClickListener {
    public final WebCoreNFCReaderFragment fragment;
    // Selects which click handler is called.
    public final int id;

    public WebCoreNFCReaderClickListener(WebCoreNFCReaderFragment webCoreNFCReaderFragment, int i) {
        this.id = i;
        this.fragment = webCoreNFCReaderFragment;
    }

    @Override
    public final void onClick(View view) {
        int i = this.id;
        // Ids 0, 1 and 2 map to the primary, secondary and tertiary handlers. The nested tests
        // leave every other value, such as 3 or -1, to the quaternary handler.
        if (i != 0) {
            if (i != 1) {
                if (i != 2) {
                    WebCoreNFCReaderFragment.onQuaternaryButtonClick(this.fragment, view);
                } else {
                    WebCoreNFCReaderFragment.onTertiaryButtonClick(this.fragment, view);
                }
            } else {
                WebCoreNFCReaderFragment.onSecondaryButtonClick(this.fragment, view);
            }
        } else {
            WebCoreNFCReaderFragment.onPrimaryButtonClick(this.fragment, view);
        }
    }
}
