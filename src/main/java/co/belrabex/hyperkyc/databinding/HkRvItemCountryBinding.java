/*
 * Holds the views of one country row in a list: a check mark, a flag image and a MaterialTextView
 * for the name, under a ConstraintLayout root. The inflate overloads build the row from its layout
 * and hand the result to bind, which resolves each child by id and throws if one is missing. The
 * fields are final, so a binding always refers to the views it was built from.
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

import com.google.android.material.textview.MaterialTextView;

public final class HkRvItemCountryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivCheck;

  @NonNull
  public final ImageView ivFlag;

  @NonNull
  public final MaterialTextView tvName;

  private HkRvItemCountryBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivCheck,
      @NonNull ImageView ivFlag, @NonNull MaterialTextView tvName) {
    this.rootView = rootView;
    this.ivCheck = ivCheck;
    this.ivFlag = ivFlag;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HkRvItemCountryBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attachment; the returned root is detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HkRvItemCountryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false keeps the returned view as the row root, which bind
    // needs; if attachToParent is true, the root is added to parent explicitly, and parent must
    // then be non-null.
    View root = inflater.inflate(HkResourceIds.layout.hk_rv_item_country, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HkRvItemCountryBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order ivCheck, ivFlag, tvName; the first one that returns null breaks out
    // with id still set to that view's id.
    missingId: {
      id = HkResourceIds.ViewIds.ivCheck;
      ImageView ivCheck = ViewBindings.findChildViewById(rootView, id);
      if (ivCheck == null) {
        break missingId;
      }

      id = HkResourceIds.ViewIds.ivFlag;
      ImageView ivFlag = ViewBindings.findChildViewById(rootView, id);
      if (ivFlag == null) {
        break missingId;
      }

      id = HkResourceIds.ViewIds.tvName;
      MaterialTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // Reached only when all three views are found; rootView must be a ConstraintLayout for the
      // cast to succeed.
      return new HkRvItemCountryBinding((ConstraintLayout) rootView, ivCheck, ivFlag, tvName);
    }
    // getResourceName may itself throw if the id has no resource entry; otherwise the message
    // carries the view's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
