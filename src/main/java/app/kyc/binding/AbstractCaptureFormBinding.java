/*
 * Declares the data-binding holder for a capture form: a circular progress indicator, an action
 * button, a photo text field, the root layout and an OfflineKycViewModel reference. The
 * constructor only stores the views it is given. bind builds the concrete ShareCodeFormBindingImpl
 * from an already inflated root view, and each subclass must implement setViewModel to attach the
 * view model.
 */
package app.kyc.binding;

import androidx.databinding.ViewDataBinding;

import android.view.View;
import android.widget.RelativeLayout;

import app.kyc.offline.OfflineKycViewModel;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.textfield.TextInputEditText;

public abstract class AbstractCaptureFormBinding extends ViewDataBinding {
    public static final int DEFAULT_VALUE;
    public final CircularProgressIndicator progressBar;
    public final MaterialButton actionButton;
    public final TextInputEditText photoField;
    public final RelativeLayout rootLayout;
    public OfflineKycViewModel viewModel;

    static {
        DEFAULT_VALUE = 0;
    }

    public AbstractCaptureFormBinding(View view, CircularProgressIndicator progressBar, MaterialButton actionButton, TextInputEditText photoField, RelativeLayout rootLayout) {
    // Passes 2 as the number of observable field slots the concrete binding can register.
    super(view, 2);
        this.progressBar = progressBar;
        this.actionButton = actionButton;
        this.photoField = photoField;
        this.rootLayout = rootLayout;
    }

    public static AbstractCaptureFormBinding bind(View view) {
        return new ShareCodeFormBindingImpl(view);
    }

    public abstract void setViewModel(OfflineKycViewModel viewModel);

}
