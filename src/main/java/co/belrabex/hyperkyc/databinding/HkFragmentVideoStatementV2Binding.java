package co.belrabex.hyperkyc.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.belrabex.hyperkyc.HkResourceIds;

public final class HkFragmentVideoStatementV2Binding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button btnSecondary;

  private HkFragmentVideoStatementV2Binding(@NonNull FrameLayout rootView, @NonNull Button btnSecondary) {
    this.rootView = rootView;
    this.btnSecondary = btnSecondary;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HkFragmentVideoStatementV2Binding bind(@NonNull View rootView) {
    Button btnSecondary = ViewBindings.findChildViewById(rootView, HkResourceIds.ViewIds.btnSecondary);
    if (btnSecondary == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(HkResourceIds.ViewIds.btnSecondary));
    }
    return new HkFragmentVideoStatementV2Binding((FrameLayout) rootView, btnSecondary);
  }
}
