package app.kyc.webview;

import android.os.Handler;
import android.os.Looper;

import androidx.databinding.Observable;

import in.torvenor.sdk.kyc.offline.OkycScreen;
import in.torvenor.sdk.kyc.offline.ui.OfflineKycFragment;

/**
 * Follows the page's step for one native screen (0 Aadhaar, 1 OTP, 2 share code): when the view
 * model's screen moves past this one, or back to Aadhaar (a wrong OTP), has the step container
 * show that step.
 */
public final class ScreenFieldObserver extends Observable.OnPropertyChangedCallback {
    public final OfflineKycBaseFragment fragment;
    public final int kind;

    public ScreenFieldObserver(OfflineKycBaseFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void onPropertyChanged(Observable sender, int propertyId) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            // The page's calls (such as setCaptcha) change the model on its own thread: the steps
            // move on the main thread.
            new Handler(Looper.getMainLooper()).post(() -> onPropertyChanged(sender, propertyId));
            return;
        }
        if (!this.fragment.isAdded()) {
            return;
        }
        OkycScreen screen = this.fragment.getViewModel().selectedDocumentType.get();
        if ((this.kind == 0 && screen == OkycScreen.OTP) || (this.kind == 1 && screen == OkycScreen.SHARE_CODE)
                || (this.kind != 0 && screen == OkycScreen.AADHAAR)) {
            // The step container (the steps' nav host's parent) swaps this screen for the step's.
            ScreenNavigatorKt.navigateToScreen((OfflineKycFragment) this.fragment.requireParentFragment().requireParentFragment());
        }
    }
}
