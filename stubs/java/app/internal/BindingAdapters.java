// Stand-in for androidx.databinding.adapters.TextViewBindingAdapter (databinding-adapters, which no
// registry here serves): the text setter and the text-watcher setter the bindings call.
package app.internal;

import android.text.TextWatcher;
import android.widget.TextView;

public final class BindingAdapters {
    private BindingAdapters() {}

    /** Leaves the view alone when the text is unchanged, so the cursor and watchers stay put. */
    public static void setText(TextView view, CharSequence text) {
        CharSequence old = view.getText();
        if (text == old || (text == null && old.length() == 0)) {
            return;
        }
        if (text != null && text.toString().equals(old.toString())) {
            return;
        }
        view.setText(text);
    }

    public static void setTextWatcher(TextView view, TextWatcher watcher) {
        if (watcher != null) {
            view.addTextChangedListener(watcher);
        }
    }
}
