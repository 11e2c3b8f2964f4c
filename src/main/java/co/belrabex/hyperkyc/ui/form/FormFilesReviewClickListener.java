/*
 * Sends a click on a file-review screen button to the fragment's primary handler when id is 0, and
 * to its secondary handler otherwise.
 */
package co.belrabex.hyperkyc.ui.form;

import android.view.View;

public final class FormFilesReviewClickListener implements View.OnClickListener {
    public final FormFilesReviewFragment fragment;
    // Selects which click handler is called.
    public final int id;

    public FormFilesReviewClickListener(FormFilesReviewFragment formFilesReviewFragment, int i) {
        this.id = i;
        this.fragment = formFilesReviewFragment;
    }

    @Override
    public final void onClick(View v) {
        // Any id other than 0, negative ones included, falls through to the secondary handler.
        if (this.id == 0) {
            FormFilesReviewFragment.onPrimaryButtonClick(this.fragment, v);
        } else {
            FormFilesReviewFragment.onSecondaryButtonClick(this.fragment, v);
        }
    }
}
