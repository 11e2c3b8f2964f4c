/*
 * Wraps the inflated top bar layout in an object that holds its root ConstraintLayout and three
 * ImageViews: the client logo, back and close. Callers either inflate the layout through one of
 * the inflate overloads or pass an existing view to bind; both paths end in bind, which looks up
 * each child by id and fails fast if any is absent.
 */
package co.belrabex.hyperkyc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.belrabex.hyperkyc.HkResourceIds;

public final class HkLayoutTopBarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView hkClientLogo;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivClose;

  private HkLayoutTopBarBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView hkClientLogo, @NonNull ImageView ivBack, @NonNull ImageView ivClose) {
    this.rootView = rootView;
    this.hkClientLogo = hkClientLogo;
    this.ivBack = ivBack;
    this.ivClose = ivClose;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the view is never attached and the caller must add it to a
   * hierarchy.
   */
  @NonNull
  public static HkLayoutTopBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HkLayoutTopBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false for attaching so that inflate returns the layout's own root rather than
    // the parent; attaching is then done by hand. When attachToParent is true, parent must not be
    // null.
    View root = inflater.inflate(HkResourceIds.layout.hk_layout_top_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HkLayoutTopBarBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so a break leaves id naming the first missing
    // view, checked in the order logo, back, close.
    missingId: {
      id = HkResourceIds.ViewIds.hkClientLogo;
      ImageView hkClientLogo = ViewBindings.findChildViewById(rootView, id);
      if (hkClientLogo == null) {
        break missingId;
      }

      id = HkResourceIds.ViewIds.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = HkResourceIds.ViewIds.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      // The root view itself must be a ConstraintLayout, or this cast throws ClassCastException.
      return new HkLayoutTopBarBinding((ConstraintLayout) rootView, hkClientLogo, ivBack, ivClose);
    }
    // Converts the numeric id into its full resource name, such as package:id/ivBack, so the error
    // names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
