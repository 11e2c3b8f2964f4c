/*
 * Maps a click on an NFC reader screen to one of three fragment handlers by id: 0 to primary, 1 to
 * secondary, and every other value to tertiary.
 */
package co.belrabex.hyperkyc.ui.nfc;

import android.view.View;

public final class NFCReaderClickListener implements View.OnClickListener {
    public final NFCReaderFragment fragment;
    // Selects which click handler is called.
    public final int id;

    public NFCReaderClickListener(NFCReaderFragment nFCReaderFragment, int i) {
        this.id = i;
        this.fragment = nFCReaderFragment;
    }

    @Override
    public final void onClick(View view) {
        int i = this.id;
        // Ids are tested against 0 and then 1, so id 2 or -1, for example, reaches the tertiary
        // handler.
        if (i != 0) {
            if (i != 1) {
                NFCReaderFragment.onTertiaryButtonClick(this.fragment, view);
            } else {
                NFCReaderFragment.onSecondaryButtonClick(this.fragment, view);
            }
        } else {
            NFCReaderFragment.onPrimaryButtonClick(this.fragment, view);
        }
    }
}
