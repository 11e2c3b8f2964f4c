package co.belrabex.hyperkyc.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.belrabex.hyperkyc.HkResourceIds;

/** Binding of hk_layout_branding: the "secured by" line under the SDK's screens. */
public final class HkLayoutBrandingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llBrandingRoot;

  @NonNull
  public final TextView tvBranding;

  private HkLayoutBrandingBinding(@NonNull LinearLayout rootView, @NonNull TextView tvBranding) {
    this.rootView = rootView;
    this.llBrandingRoot = rootView;
    this.tvBranding = tvBranding;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HkLayoutBrandingBinding bind(@NonNull View rootView) {
    int id = HkResourceIds.ViewIds.tvBranding;
    TextView tvBranding = ViewBindings.findChildViewById(rootView, id);
    if (tvBranding == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return new HkLayoutBrandingBinding((LinearLayout) rootView, tvBranding);
  }
}
