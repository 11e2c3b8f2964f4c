package app.kyc.webview;

import androidx.databinding.Observable;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import com.fenralin.sahi_trade_app.R;

import in.torvenor.sdk.kyc.offline.OkycScreen;

/**
 * Follows the page's step for one native screen (0 Aadhaar, 1 OTP, 2 share code): when the view
 * model's screen moves past this one, navigates to the next step.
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
        if (!this.fragment.isAdded()) {
            return;
        }
        OkycScreen screen = this.fragment.getViewModel().selectedDocumentType.get();
        NavController navController = NavHostFragment.findNavController(this.fragment);
        if (this.kind == 0 && screen == OkycScreen.OTP) {
            navController.navigate(R.id.action_aadhaarScreen_to_otpScreen);
        } else if (this.kind == 1 && screen == OkycScreen.SHARE_CODE) {
            navController.navigate(R.id.action_otpScreen_to_shareCodeScreen);
        }
    }
}
