/*
 * Wraps a Kotlin one-argument function as a View click listener, passing it with the clicked view
 * to the form's primary handler for id 0 and its secondary handler for any other id.
 */
package co.belrabex.hyperkyc.ui.form;

import android.view.View;

import kotlin.jvm.functions.Function1;

public final class FormFunctionClickListener implements View.OnClickListener {
    /**
     * Held as a raw Function1, so its argument and result types are not checked here.
     */
    public final Function1 function;
    // Selects which click handler is called.
    public final int id;

    public FormFunctionClickListener(Function1 function1, int i) {
        this.id = i;
        this.function = function1;
    }

    @Override
    public final void onClick(View v) {
        if (this.id == 0) {
            FormFragment.onPrimaryClick(this.function, v);
        } else {
            FormFragment.onSecondaryClick(this.function, v);
        }
    }
}
