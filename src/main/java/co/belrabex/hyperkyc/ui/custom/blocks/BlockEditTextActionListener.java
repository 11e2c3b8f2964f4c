/*
 * Routes a keyboard editor action from an IME-aware text field to one of two static handlers,
 * picked by the id fixed at construction, and returns that handler's boolean to the framework.
 */
package co.belrabex.hyperkyc.ui.custom.blocks;

import android.view.KeyEvent;
import android.widget.TextView;

import co.belrabex.hyperkyc.ui.custom.IMEAwareTextInputEditText;
import co.belrabex.hyperkyc.ui.form.FormFragment;

public final class BlockEditTextActionListener implements TextView.OnEditorActionListener {
    // Selects which editor action handler is called.
    public final int id;
    public final IMEAwareTextInputEditText editText;

    public BlockEditTextActionListener(IMEAwareTextInputEditText iMEAwareTextInputEditText, int i) {
        this.id = i;
        this.editText = iMEAwareTextInputEditText;
    }

    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        int i = this.id;
        // Id 0 needs the field to really be a BlockEditText, or the cast throws
        // ClassCastException. Any other id uses the form text handler with the field as given.
        if (i == 0) {
            return BlockEditText.handleEditorAction((BlockEditText) this.editText, v, actionId, event);
        }
        return FormFragment.Text.handleEditorAction(this.editText, v, actionId, event);
    }
}
