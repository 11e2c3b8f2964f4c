/*
 * Declares the binding holder for the identity form and keeps an OfflineKycViewModel reference.
 * Its views are name and number text fields with their layouts, a photo view, a circular progress
 * indicator, a submit button, a camera button and the root layout. IdentityFormBinding is the
 * concrete subclass. It takes these views from fixed slots of a mapped view array, passes them to
 * this constructor, and updates them from the view model's observable fields.
 */
package app.kyc.binding;

import androidx.databinding.ViewDataBinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;

import app.kyc.offline.OfflineKycViewModel;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public abstract class AbstractIdentityFormBinding extends ViewDataBinding {
    public static final int DEFAULT_VALUE;
    public final TextInputEditText nameField;
    public final TextInputLayout nameLayout;
    public final AppCompatImageView photoView;
    public final TextInputEditText numberField;
    public final TextInputLayout numberLayout;
    public final CircularProgressIndicator progressIndicator;
    public final MaterialButton submitButton;
    public final AppCompatImageButton cameraButton;
    public final RelativeLayout rootLayout;
    public OfflineKycViewModel viewModel;

    static {
        DEFAULT_VALUE = 0;
    }

    public AbstractIdentityFormBinding(View view, TextInputEditText nameField, TextInputLayout nameLayout, AppCompatImageView photoView, TextInputEditText numberField, TextInputLayout numberLayout, CircularProgressIndicator progressIndicator, MaterialButton submitButton, AppCompatImageButton cameraButton, RelativeLayout rootLayout) {
    // Six observable slots, matching IdentityFormBinding's local field ids 0 through 5, one for
    // each view-model field it watches.
    super(view, 6);
        this.nameField = nameField;
        this.nameLayout = nameLayout;
        this.photoView = photoView;
        this.numberField = numberField;
        this.numberLayout = numberLayout;
        this.progressIndicator = progressIndicator;
        this.submitButton = submitButton;
        this.cameraButton = cameraButton;
        this.rootLayout = rootLayout;
    }

}
