/*
 * Dispatches clicks on the NFC instruction screen to the fragment's primary handler when id is 0,
 * and to its secondary handler for any other id, passing the clicked view along.
 */
package co.belrabex.hyperkyc.ui.nfc;

import android.view.View;

public final class NFCReaderInstructionClickListener implements View.OnClickListener {
    public final NFCReaderInstructionFragment fragment;
    // Selects which click handler is called.
    public final int id;

    public NFCReaderInstructionClickListener(NFCReaderInstructionFragment nFCReaderInstructionFragment, int i) {
        this.id = i;
        this.fragment = nFCReaderInstructionFragment;
    }

    @Override
    public final void onClick(View view) {
        int i = this.id;
        // Only 0 is tested, so ids 1, 2 and beyond all behave the same.
        if (i == 0) {
            NFCReaderInstructionFragment.onPrimaryButtonClick(this.fragment, view);
        } else {
            NFCReaderInstructionFragment.onSecondaryButtonClick(this.fragment, view);
        }
    }
}
