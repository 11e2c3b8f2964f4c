/*
 * Adapts a no-argument callback to a dialog button listener. It chooses the positive, negative or
 * neutral handler from the id and passes on the dialog and the button value it reports.
 */
package co.belrabex.hyperkyc.utils.extensions;

import android.content.DialogInterface;

import kotlin.jvm.functions.Function0;

public final class AlertDialogClickListener implements DialogInterface.OnClickListener {
    public final Function0 function;
    // Selects which click handler is called.
    public final int id;

    public AlertDialogClickListener(Function0 function0, int i) {
        this.id = i;
        this.function = function0;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        int i2 = this.id;
        if (i2 == 0) {
            AlertExtsKt.onPositiveButtonClick(this.function, dialogInterface, i);
        } else if (i2 != 1) {
            AlertExtsKt.onNeutralButtonClick(this.function, dialogInterface, i);
        } else {
            AlertExtsKt.onNegativeButtonClick(this.function, dialogInterface, i);
        }
    }
}
