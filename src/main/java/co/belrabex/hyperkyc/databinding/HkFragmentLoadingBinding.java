package co.belrabex.hyperkyc.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;

import co.belrabex.hyperkyc.HkResourceIds;

/** Binding of hk_fragment_loading, the loading screen. */
public final class HkFragmentLoadingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final HkLayoutTopBarBinding hkLayoutTopBar;

  @NonNull
  public final HkLayoutBrandingBinding includeBranding;

  @NonNull
  public final LottieAnimationView lottieAnimView;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvTitle;

  private HkFragmentLoadingBinding(@NonNull ConstraintLayout rootView,
      @NonNull HkLayoutTopBarBinding hkLayoutTopBar, @NonNull HkLayoutBrandingBinding includeBranding,
      @NonNull LottieAnimationView lottieAnimView, @NonNull TextView tvDesc, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.hkLayoutTopBar = hkLayoutTopBar;
    this.includeBranding = includeBranding;
    this.lottieAnimView = lottieAnimView;
    this.tvDesc = tvDesc;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HkFragmentLoadingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = HkResourceIds.ViewIds.hkLayoutTopBar;
      View hkLayoutTopBar = ViewBindings.findChildViewById(rootView, id);
      if (hkLayoutTopBar == null) {
        break missingId;
      }

      id = HkResourceIds.ViewIds.includeBranding;
      View includeBranding = ViewBindings.findChildViewById(rootView, id);
      if (includeBranding == null) {
        break missingId;
      }

      id = HkResourceIds.ViewIds.lottieAnimView;
      LottieAnimationView lottieAnimView = ViewBindings.findChildViewById(rootView, id);
      if (lottieAnimView == null) {
        break missingId;
      }

      id = HkResourceIds.ViewIds.tvDesc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = HkResourceIds.ViewIds.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new HkFragmentLoadingBinding((ConstraintLayout) rootView,
          HkLayoutTopBarBinding.bind(hkLayoutTopBar), HkLayoutBrandingBinding.bind(includeBranding),
          lottieAnimView, tvDesc, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
