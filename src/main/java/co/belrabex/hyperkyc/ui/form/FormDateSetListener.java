/*
 * Forwards a date picked in a DatePickerDialog, together with the calendar, form date field and
 * text input this listener was built with, to the form's static date handler.
 */
package co.belrabex.hyperkyc.ui.form;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.google.android.material.textfield.TextInputEditText;

import java.util.Calendar;

public final class FormDateSetListener implements DatePickerDialog.OnDateSetListener {
    public final Calendar calendar;
    public final FormFragment.Date date;
    public final TextInputEditText editText;

    public FormDateSetListener(Calendar calendar, FormFragment.Date date, TextInputEditText textInputEditText) {
        this.calendar = calendar;
        this.date = date;
        this.editText = textInputEditText;
    }

    @Override
    public final void onDateSet(DatePicker datePicker, int i, int i2, int i3) {
        // The three ints are year, month and day as the dialog reports them, and month is
        // zero-based, so January arrives as 0.
        FormFragment.Date.onDateSelected(this.calendar, this.date, this.editText, datePicker, i, i2, i3);
    }
}
