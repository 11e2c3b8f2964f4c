/*
 * Binds the step screen's status text and linear progress bar to an OfflineKycViewModel.
 * onFieldChange turns each observable change into one dirtyFlags bit, and executeBindings consumes
 * those bits. errorMessage becomes the status text, and the progress bar's visibility comes from
 * one chain of checks over the photo, submission, document-type and verification fields. Setting
 * the view model marks every section dirty, and the constructor's first pass does the same.
 */
package app.kyc.binding;

import androidx.databinding.Observable;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import android.graphics.Bitmap;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;

import app.internal.BindingAdapters;

import app.kyc.offline.OfflineKycViewModel;

import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.google.android.material.textview.MaterialTextView;

import in.torvenor.sdk.kyc.offline.OkycScreen;

public final class StepBinding extends AbstractStepBinding {

    /**
     * Slots 3 to 6 of the view array come from these view ids; slots 0 to 2 come from the layout's
     * binding tags.
     */
    public static final SparseIntArray viewIds;

    static {
        viewIds = new SparseIntArray();
        viewIds.put(2131362937, 3);
        viewIds.put(2131362856, 4);
        viewIds.put(2131362665, 5);
        viewIds.put(2131362608, 6);
    }

    public final MaterialTextView statusText;
    /**
     * Flags 0x1 to 0x10 are the observed fields by local field id, 0x20 is the view model and 0x40
     * is the first pass. Higher flags are set only on the local copy in executeBindings, where
     * they steer later steps of the chain.
     */
    public long dirtyFlags = -1L;

    public StepBinding(View rootView) {
        this(rootView, bindAll(rootView));
    }

    private StepBinding(View root, Object[] allViews) {
    // The fixed slots are 6 for the top container, 2 for the progress bar, 4 for the root and 3
    // for the bottom container; they must match viewIds and the layout.
    super(root, (FragmentContainerView) allViews[6], (LinearProgressIndicator) allViews[2], (RelativeLayout) allViews[4], (FragmentContainerView) allViews[3]);
        MaterialTextView contentTitle = (MaterialTextView) allViews[5];
        ((ConstraintLayout) allViews[0]).setTag(null);
        this.statusText = (MaterialTextView) allViews[1];
        this.statusText.setTag(null);
        this.progressBar.setTag(null);
        root.setTag(2131362037, this);
        synchronized (this) {
            // 0x40 is in both view masks, 0x6f and 0x70, so the first pass sets both the status
            // text and the bar.
            this.dirtyFlags = 64;
        }
        requestRebind();
    }

    public final void setViewModel(OfflineKycViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // Bit 5 is the view-model bit, part of every field mask.
            this.dirtyFlags |= 32;
        }
        requestRebind();
    }

    private static Object[] bindAll(View root) {
        Object[] allViews = new Object[7];
        ViewDataBinding.mapBindings(root, allViews, viewIds, true);
        return allViews;
    }

    /**
     * The bar rule traced through the flags: busy means there is no photo or isSubmitting is true.
     * The bar shows when the step is AADHAAR and busy, or otherwise when the step is OTP and
     * isVerified is true. Example: AADHAAR with no photo gives VISIBLE (0); AADHAAR with a photo
     * and isSubmitting false gives GONE (8); OTP with isVerified true gives VISIBLE.
     */
    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        OfflineKycViewModel localViewModel = this.viewModel;
        boolean noPhoto;
        String statusMsg;

        if ((dirtyFlags & 0x7fL) != 0L) {

            // 0x6f covers every field the bar depends on, so any of them, but not errorMessage,
            // reruns the whole chain.
            if ((dirtyFlags & 0x6fL) != 0L) {
                ObservableField bitmap = localViewModel != null ? localViewModel.resultMessage : null;
                updateRegistration(2, bitmap);
                noPhoto = (bitmap != null ? (Bitmap) bitmap.get() : null) == null;
                // Flag 0x8000 (a photo is present) is what lets isSubmitting be read below; with
                // no photo, busy is forced to true instead.
                if ((dirtyFlags & 0x6fL) != 0L) {
                    if (noPhoto) {
                        dirtyFlags |= 0x10000L;
                    } else {
                        dirtyFlags |= 0x8000L;
                    }
                }
            } else {
                noPhoto = false;
            }
            if ((dirtyFlags & 0x70L) != 0L) {
                ObservableField errorMsg = localViewModel != null ? localViewModel.errorMessage : null;
                updateRegistration(4, errorMsg);
                if (errorMsg != null) {
                    statusMsg = (String) errorMsg.get();
                } else {
                    statusMsg = null;
                }
            } else {
                statusMsg = null;
            }
        } else {
            noPhoto = false;
            statusMsg = null;
        }

        boolean isBusy;
        if ((dirtyFlags & 0x8000L) != 0L) {
            ObservableBoolean isSub = localViewModel != null ? localViewModel.isSubmitting : null;
            updateRegistration(0, isSub);
            isBusy = isSub != null ? isSub.get() : false;
        } else {
            isBusy = false;
        }

        if ((dirtyFlags & 0x6fL) != 0L) {
            if (noPhoto) {
                isBusy = true;
            }
            if ((dirtyFlags & 0x6fL) != 0L) {
                if (isBusy) {
                    dirtyFlags |= 0x400L;
                } else {
                    dirtyFlags |= 0x200L;
                }
            }
        } else {
            isBusy = false;
        }

        ObservableField selDocType;
        OkycScreen docType;
        boolean isAadhaarStep;
        // selectedDocumentType is read here only when busy; otherwise isAadhaarStep stays false.
        if ((dirtyFlags & 0x400L) != 0L) {
            selDocType = localViewModel != null ? localViewModel.selectedDocumentType : null;
            updateRegistration(3, selDocType);
            docType = selDocType != null ? (OkycScreen) selDocType.get() : null;
            isAadhaarStep = docType == OkycScreen.AADHAAR;
        } else {
            selDocType = null;
            docType = null;
            isAadhaarStep = false;
        }

        if ((dirtyFlags & 0x6fL) != 0L) {
            if (!isBusy) {
                isAadhaarStep = false;
            }
            if ((dirtyFlags & 0x6fL) != 0L) {
                if (isAadhaarStep) {
                    dirtyFlags |= 0x100L;
                } else {
                    dirtyFlags |= 0x80L;
                }
            }
        } else {
            isAadhaarStep = false;
        }

        boolean isOtpStep;
        // Reached unless the step is AADHAAR and busy. It re-reads selectedDocumentType and falls
        // back to the value read above when the field reference is null.
        if ((dirtyFlags & 0x80L) != 0L) {
            if (localViewModel != null) {
                selDocType = localViewModel.selectedDocumentType;
            }
            updateRegistration(3, selDocType);
            isOtpStep = (selDocType != null ? (OkycScreen) selDocType.get() : docType) == OkycScreen.OTP;
            if ((dirtyFlags & 0x80L) != 0L) {
                if (isOtpStep) {
                    dirtyFlags |= 0x4000L;
                } else {
                    dirtyFlags |= 0x2000L;
                }
            }
        } else {
            isOtpStep = false;
        }

        boolean shouldShow;
        // isVerified is read and registered only on the OTP step.
        if ((dirtyFlags & 0x4000L) != 0L) {
            ObservableBoolean isReq = localViewModel != null ? localViewModel.isVerified : null;
            updateRegistration(1, isReq);
            shouldShow = isReq != null ? isReq.get() : false;
        } else {
            shouldShow = false;
        }

        // Off the OTP path, isVerified never shows the bar.
        if ((dirtyFlags & 0x80L) == 0L || !isOtpStep) {
            shouldShow = false;
        }

        int progressVisibility;
        if ((dirtyFlags & 0x6fL) != 0L) {
            // AADHAAR while busy overrides the OTP result and shows the bar.
            if (isAadhaarStep) {
                shouldShow = true;
            }
            if ((dirtyFlags & 0x6fL) != 0L) {
                if (shouldShow) {
                    dirtyFlags |= 4096L;
                } else {
                    dirtyFlags |= 2048L;
                }
            }
            progressVisibility = shouldShow ? 0 : 8;
        } else {
            progressVisibility = 0;
        }

        // errorMessage reaches statusText under 0x70, separate from the bar chain.
        if ((dirtyFlags & 0x70L) != 0L) {
            BindingAdapters.setText(this.statusText, statusMsg);
        }

        if ((dirtyFlags & 0x6fL) != 0L) {
            this.progressBar.setVisibility(progressVisibility);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags == 0L) {
                return false;
            }
        }
        return true;
    }

    /**
     * Uses the same scheme as IdentityFormBinding: local field id n (0 to 4) sets flag 1 << n on a
     * fieldId 0 change. Example: setting isVerified raises id 1 and flag 0x2, which is in 0x6f, so
     * the whole bar chain reruns.
     */
    @Override
    public final boolean onFieldChange(int localFieldId, Observable AnyObservableValue, int fieldId) {
        ObservableField localMutableLiveData;

        switch(localFieldId) {
            case 0:
                if (fieldId == 0) {
                    ObservableBoolean isSub = (ObservableBoolean) AnyObservableValue;
                    synchronized (this) {
                        this.dirtyFlags |= 0x1L;
                        return true;
                    }
                }
                return false;

            case 1:
                if (fieldId == 0) {
                    ObservableBoolean isReq = (ObservableBoolean) AnyObservableValue;
                    synchronized (this) {
                        this.dirtyFlags |= 0x2L;
                        return true;
                    }
                }
                return false;

            case 2:
                if (fieldId == 0) {
                    ObservableField bitmap = (ObservableField) AnyObservableValue;
                    synchronized (this) {
                        this.dirtyFlags |= 0x4L;
                        return true;
                    }
                }
                return false;

            case 3:
                if (fieldId == 0) {
                    localMutableLiveData = (ObservableField) AnyObservableValue;
                    synchronized (this) {
                        this.dirtyFlags |= 0x8L;
                        return true;
                    }
                }
                return false;

            case 4:
                if (fieldId == 0) {
                    localMutableLiveData = (ObservableField) AnyObservableValue;
                    synchronized (this) {
                        this.dirtyFlags |= 0x10L;
                        return true;
                    }
                }
                return false;
        }

        return false;
    }
}
