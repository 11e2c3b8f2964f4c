package co.belrabex.hyperkyc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;

import co.belrabex.hyperkyc.HkResourceIds;

/** Binding of hk_activity_workflow_loading, the workflow-loading screen. */
public final class HkActivityWorkflowLoadingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LottieAnimationView lavWorkflowLoader;

  @NonNull
  public final Button btnCancel;

  private HkActivityWorkflowLoadingBinding(@NonNull ConstraintLayout rootView, @NonNull LottieAnimationView lavWorkflowLoader, @NonNull Button btnCancel) {
    this.rootView = rootView;
    this.lavWorkflowLoader = lavWorkflowLoader;
    this.btnCancel = btnCancel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HkActivityWorkflowLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HkActivityWorkflowLoadingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(HkResourceIds.layout.hk_activity_workflow_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HkActivityWorkflowLoadingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = HkResourceIds.ViewIds.lavWorkflowLoader;
      LottieAnimationView lavWorkflowLoader = ViewBindings.findChildViewById(rootView, id);
      if (lavWorkflowLoader == null) {
        break missingId;
      }

      id = HkResourceIds.ViewIds.btnCancel;
      Button btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      return new HkActivityWorkflowLoadingBinding((ConstraintLayout) rootView, lavWorkflowLoader, btnCancel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
