/*
 * Binds the identity form's views to an OfflineKycViewModel and turns its button clicks into
 * view-model actions. The constructor maps the layout's views into an 18-slot array and marks a
 * full first pass. After that, onFieldChange turns each observable change into one dirtyFlags bit,
 * and executeBindings consumes those bits to refresh only the views that each field feeds. Two
 * ClickListener instances route back into onClick: id 1 refreshes the captcha in the view model's
 * web view, and id 2 validates the inputs and starts the web view's form submission.
 */
package app.kyc.binding;

import app.kyc.webview.AutoSubmitFormKt;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.Observable;
import androidx.databinding.ViewDataBinding;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.LifecycleCoroutineScope;
import androidx.lifecycle.LifecycleOwnerKt;

import app.internal.BindingAdapters;

import app.kyc.offline.OfflineKycViewModel;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;

import in.torvenor.sdk.kyc.offline.OKycBindingKt;
import in.torvenor.sdk.kyc.offline.ui.OfflineKycWebView;


import app.kyc.callback.ClickHandler;
import app.kyc.callback.ClickListener;

import textwatch.NameWatcher;
import inputwatch.NumberWatcher;

public final class IdentityFormBinding extends AbstractIdentityFormBinding implements ClickHandler {

    /**
     * Keys are view ids that mapBindings looks up; values are the allViews slots 9 to 17 those
     * views land in. Slots 0 to 8 come from the layout's binding tags.
     */
    public static final SparseIntArray viewIds;

    static {
        viewIds = new SparseIntArray();
        viewIds.put(2131362859, 9);
        viewIds.put(2131361813, 10);
        viewIds.put(2131361975, 11);
        viewIds.put(2131361977, 12);
        viewIds.put(2131361976, 13);
        viewIds.put(2131362006, 14);
        viewIds.put(2131362007, 15);
        viewIds.put(2131362008, 16);
        viewIds.put(2131362009, 17);
    }

    /**
     * Each listener calls onClick with its own id: 1 for the camera button, 2 for the submit
     * button.
     */
    public final ClickListener cameraClickListener;
    public final ClickListener submitClickListener;
    public final NumberWatcher numberWatcher = new NumberWatcher(this);
    public final NameWatcher nameWatcher = new NameWatcher(this);
    /**
     * Flags 0x1 to 0x20 are the observed fields by local field id, 0x40 is the view model and 0x80
     * is the first pass. Higher flags are set only on the local copy inside executeBindings. The
     * field starts at -1 (all bits) until the constructor narrows it to 0x80.
     */
    public long dirtyFlags = -1L;

    /**
     * Maps the views first, then passes the filled array to the private constructor.
     */
    public IdentityFormBinding(View rootView) {
        this(rootView, bindAll(rootView));
    }

    public static IdentityFormBinding bind(View view) {
        return new IdentityFormBinding(view);
    }

    /**
     * Stores the reference before marking it dirty, so the rebind that requestRebind schedules
     * reads the new view model and re-registers every observable from it.
     */
    public final void setViewModel(OfflineKycViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // Bit 6 is the view-model bit, part of every field mask.
            this.dirtyFlags |= 64;
        }
        requestRebind();
    }

    /**
     * Each view is cast from a fixed slot; the slot numbers must match the layout and viewIds, or
     * a cast fails or a field receives null.
     */
    private IdentityFormBinding(View root, Object[] allViews) {
    super(root, (TextInputEditText) allViews[2], (TextInputLayout) allViews[1], (AppCompatImageView) allViews[6], (TextInputEditText) allViews[4], (TextInputLayout) allViews[3], (CircularProgressIndicator) allViews[5], (MaterialButton) allViews[8], (AppCompatImageButton) allViews[7], (RelativeLayout) allViews[0]);
        LinearLayoutCompat formLayout = (LinearLayoutCompat) allViews[10];
        MaterialTextView captchaDescription = (MaterialTextView) allViews[13];
        MaterialTextView footerHint = (MaterialTextView) allViews[12];
        ConstraintLayout identityContainer = (ConstraintLayout) allViews[11];
        LinearLayout spacer = (LinearLayout) allViews[14];
        MaterialTextView captchaErrorText = (MaterialTextView) allViews[15];
        MaterialTextView captchaLength = (MaterialTextView) allViews[16];
        MaterialTextView refreshHint = (MaterialTextView) allViews[17];
        NestedScrollView content = (NestedScrollView) allViews[9];
        // Clears the binding tags that mapBindings used to find these views.
        this.nameField.setTag(null);
        this.nameLayout.setTag(null);
        this.photoView.setTag(null);
        this.numberField.setTag(null);
        this.numberLayout.setTag(null);
        this.progressIndicator.setTag(null);
        this.submitButton.setTag(null);
        this.cameraButton.setTag(null);
        this.rootLayout.setTag(null);
        // Stores this binding on the root view under a tag key, so the binding can be found from
        // the view.
        root.setTag(2131362037, this);
        this.submitClickListener = new ClickListener(this, 2);
        this.cameraClickListener = new ClickListener(this, 1);
        synchronized (this) {
            // Flag 0x80 is in every mask in executeBindings, so the first pass fills every view
            // and attaches the watchers and click listeners.
            this.dirtyFlags = 128;
        }
        requestRebind();
    }

    private static Object[] bindAll(View root) {
        // 18 slots: 0 to 8 for tagged views and 9 to 17 for the viewIds entries.
        Object[] allViews = new Object[18];
        ViewDataBinding.mapBindings(root, allViews, viewIds, true);
        return allViews;
    }

    /**
     * Dispatches on the ClickListener id. Any id other than 1 or 2 is ignored, and a null view
     * model turns either action into a no-op.
     */
    @Override
    public final void onClick(int viewId) {
        OfflineKycViewModel localViewModel;
        if (viewId != 1) {
            if (viewId != 2) {
                return;
            }
            localViewModel = this.viewModel;
            if (localViewModel == null) {
                return;
            }
            // validateCaptcha runs only if validateAadhaar returns true, because &&
            // short-circuits; if either one fails, nothing is submitted.
            if (localViewModel.validateAadhaar() && localViewModel.validateCaptcha()) {
                // A pass registers isSubmitting only while a photo exists. If it has done so, this
                // set raises flag 0x1, which is in mask 0xc5, so the next pass disables the submit
                // button.
                localViewModel.isSubmitting.set(true);
                OfflineKycWebView localOfflineKycWebView = localViewModel.webView;
                if (localOfflineKycWebView == null) {
                    return;
                }
                String aadhaarNumberValue = (String) localViewModel.aadhaarNumber.get();
                String captchaCodeValue = (String) localViewModel.captchaCode.get();
                LifecycleCoroutineScope lifecycleScope = LifecycleOwnerKt.getLifecycleScope(localOfflineKycWebView);
                // This launch is not kept; the web view keeps its own submit-loop job. Both run on
                // the main dispatcher inside the web view's lifecycle scope.
                BuildersKt.launch(lifecycleScope, Dispatchers.getMain(), CoroutineStart.DEFAULT, (scope, continuation) -> AutoSubmitFormKt.autoSubmitForm(localOfflineKycWebView, continuation));
                localOfflineKycWebView.startSubmitLoop();
            }
        }  else {
            localViewModel = this.viewModel;
            if (localViewModel != null) {
                OfflineKycWebView localOfflineKycWebView = localViewModel.webView;
                if (localOfflineKycWebView != null) {
                    Job j = localOfflineKycWebView.getCaptchaJob();
                    // A still-active captcha job blocks a new refresh, while a null or finished
                    // job lets one start. Repeated taps during a refresh therefore start nothing
                    // extra.
                    if (j == null || !j.isActive()) {
                        localOfflineKycWebView.refreshCaptcha();
                    }
                }
            }
        }
    }

    /**
     * Copies and clears dirtyFlags under the lock, then works only from the local copy. Changes
     * that arrive during the pass set fresh bits for the next pass instead of being lost. Each
     * section reads one observable from the view model and re-registers it under its local field
     * id, and each view update below runs only when its mask matches.
     */
    @Override
    public final void executeBindings() {
        Bitmap localPhotoImage;
        String errMessage, localcaptchaCodeValue, localAadhaarError, localAadhaarNumber;
        boolean notSubmitting = false, localIsHasPhoto = false, localHasCaptchaError = false;
        int progressVisibility;
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        OfflineKycViewModel localViewModel = this.viewModel;
        // 0xff covers flags 0x1 to 0x80. When none of them is set, every derived value falls to
        // its null, false or 0 default.
        if ((0xffL & dirtyFlags) != 0) {
            // Mask 0xc2 is captchaError's flag 0x2 plus the view-model and first-pass flags. The
            // value fills numberLayout's error text and, when it is non-empty, turns on the error
            // state.
            if ((dirtyFlags & 0xc2) != 0) {
                ObservableField captchaError = localViewModel != null ? localViewModel.captchaError : null;
                updateRegistration(1, captchaError);
                if (captchaError != null) {
                    errMessage = (String) captchaError.get();
                } else {
                    errMessage = null;
                }
                localHasCaptchaError = !TextUtils.isEmpty(errMessage);
            } else {
                errMessage = null;
            }
            // Mask 0xc5 adds isSubmitting's flag 0x1 to the photo flag 0x4, because the submit
            // button depends on both; the photo is the Bitmap held in resultMessage.
            if ((dirtyFlags & 0xc5) != 0) {
                ObservableField photo = localViewModel != null ? localViewModel.resultMessage : null;
                updateRegistration(2, photo);
                if (photo != null) {
                    localPhotoImage = (Bitmap) photo.get();
                } else {
                    localPhotoImage = null;
                }
                localIsHasPhoto = localPhotoImage != null;
                // Flag 0x800 on the local copy marks that a photo exists. isSubmitting is read
                // below only in that case, so without a photo notSubmitting stays false.
                if ((dirtyFlags & 0xc5) != 0) {
                    if (localIsHasPhoto) {
                        dirtyFlags |= 2048;
                    } else {
                        dirtyFlags |= 1024;
                    }
                }
                if ((dirtyFlags & 0xc4) != 0) {
                    boolean t = !localIsHasPhoto;
                    if ((dirtyFlags & 0xc4) != 0) {
                        if (t) {
                            dirtyFlags |= 512;
                        } else {
                            dirtyFlags |= 256;
                        }
                    }
                    // With no photo the progress indicator shows (0, VISIBLE); with a photo it is
                    // hidden (8, GONE).
                    progressVisibility = t ? 0 : 8;
                } else {
                    progressVisibility = 0;
                }
            } else {
                localPhotoImage = null;
                localIsHasPhoto = false;
                progressVisibility = 0;
            }
            // captchaCode feeds numberField's text under mask 0xc8.
            if ((dirtyFlags & 0xc8) != 0) {
                ObservableField captchaCode = localViewModel != null ? localViewModel.captchaCode : null;
                updateRegistration(3, captchaCode);
                if (captchaCode != null) {
                    localcaptchaCodeValue = (String) captchaCode.get();
                } else {
                    localcaptchaCodeValue = null;
                }
            } else {
                localcaptchaCodeValue = null;
            }
            // aadhaarError feeds nameLayout's error message under mask 0xd0.
            if ((dirtyFlags & 0xd0) != 0) {
                ObservableField aadhaarError = localViewModel != null ? localViewModel.aadhaarError : null;
                updateRegistration(4, aadhaarError);
                if (aadhaarError != null) {
                    localAadhaarError = (String) aadhaarError.get();
                } else {
                    localAadhaarError = null;
                }
            } else {
                localAadhaarError = null;
            }
            // aadhaarNumber feeds nameField's text under mask 0xe0.
            if ((dirtyFlags & 0xe0) != 0) {
                ObservableField aadhaarNumber = localViewModel != null ? localViewModel.aadhaarNumber : null;
                updateRegistration(5, aadhaarNumber);
                if (aadhaarNumber != null) {
                    localAadhaarNumber = (String) aadhaarNumber.get();
                } else {
                    localAadhaarNumber = null;
                }
            } else {
                localAadhaarNumber = null;
            }
        } else {
            errMessage = null;
            localPhotoImage = null;
            localcaptchaCodeValue = null;
            localAadhaarError = null;
            localAadhaarNumber = null;
            localHasCaptchaError = false;
            progressVisibility = 0;
        }
        // isSubmitting is read, and registered as local field 0, only on this photo path.
        if ((dirtyFlags & 0x800) != 0) {
            ObservableBoolean isSub = localViewModel != null ? localViewModel.isSubmitting : null;
            updateRegistration(0, isSub);
            if (!(isSub != null ? isSub.get() : false)) {
                notSubmitting = true;
            }
        }
        // Example: a photo with isSubmitting false gives notSubmitting true and an enabled button.
        // A photo with isSubmitting true, or no photo at all, gives a disabled button.
        boolean btnEnable = ((dirtyFlags & 0xc5) != 0) ? (localIsHasPhoto && notSubmitting) : false;
        if ((dirtyFlags & 0xe0) != 0) {
            BindingAdapters.setText(this.nameField, localAadhaarNumber);
        }
        // Watchers and click listeners are attached only under the first-pass flag 0x80, never on
        // a later field change.
        if ((dirtyFlags & 128) != 0) {
            BindingAdapters.setTextWatcher(this.nameField, this.nameWatcher);
            BindingAdapters.setTextWatcher(this.numberField, this.numberWatcher);
            this.submitButton.setOnClickListener(this.submitClickListener);
            this.cameraButton.setOnClickListener(this.cameraClickListener);
        }
        if ((dirtyFlags & 0xd0) != 0) {
            OKycBindingKt.setErrorMessage(this.nameLayout, localAadhaarError);
        }
        // Mask 0xc4 leaves out isSubmitting, so a change in submit state neither reloads the image
        // nor touches the indicator.
        if ((dirtyFlags & 0xc4) != 0) {
            OKycBindingKt.loadImage(this.photoView, localPhotoImage);
            this.progressIndicator.setVisibility(progressVisibility);
        }
        if ((dirtyFlags & 0xc8) != 0) {
            BindingAdapters.setText(this.numberField, localcaptchaCodeValue);
        }
        // The error state is on only for a non-empty captchaError; null or empty turns it off.
        if ((dirtyFlags & 0xc2) != 0) {
            this.numberLayout.setErrorEnabled(localHasCaptchaError);
            OKycBindingKt.setErrorMessage(this.numberLayout, errMessage);
        }
        if ((0xc5 & dirtyFlags) != 0) {
            this.submitButton.setEnabled(btnEnable);
        }
    }

    /**
     * Any set bit, including one left by onFieldChange since the last pass, means a rebind is
     * pending.
     */
    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags == 0) {
                return false;
            }
        }
        return true;
    }

    /**
     * Maps local field id n (0 to 5) to dirty flag 1 << n, but only for fieldId 0, the whole-value
     * change that ObservableField and ObservableBoolean raise on set. Returning true makes the
     * binding schedule a rebind. Example: setting aadhaarError raises id 4 and sets flag 0x10, and
     * the next pass matches only mask 0xd0, so only nameLayout's error is updated.
     */
    @Override
    public final boolean onFieldChange(int localFieldId, Observable AnyObservableValue, int fieldId) {
        ObservableField localMutableLiveData;
        switch(localFieldId) {
            case 0:
                if (fieldId == 0) {
                    ObservableBoolean boolServer = (ObservableBoolean) AnyObservableValue;
                    synchronized (this) {
                        this.dirtyFlags |= 1;
                        return true;
                    }
                }
                return false;
            case 1:
                if (fieldId == 0) {
                    localMutableLiveData = (ObservableField) AnyObservableValue;
                    synchronized (this) {
                        this.dirtyFlags |= 2;
                        return true;
                    }
                }
                return false;
            case 2:
                if (fieldId == 0) {
                    ObservableField bitMap = (ObservableField) AnyObservableValue;
                    synchronized (this) {
                        this.dirtyFlags |= 4;
                        return true;
                    }
                }
                return false;
            case 3:
                if (fieldId == 0) {
                    localMutableLiveData = (ObservableField) AnyObservableValue;
                    synchronized (this) {
                        this.dirtyFlags |= 8;
                        return true;
                    }
                }
                return false;
            case 4:
                if (fieldId == 0) {
                    localMutableLiveData = (ObservableField) AnyObservableValue;
                    synchronized (this) {
                        this.dirtyFlags |= 16;
                        return true;
                    }
                }
                return false;
            case 5:
                if (fieldId == 0) {
                    localMutableLiveData = (ObservableField) AnyObservableValue;
                    synchronized (this) {
                        this.dirtyFlags |= 32;
                        return true;
                    }
                }
                return false;
        }
        return false;
    }
}
