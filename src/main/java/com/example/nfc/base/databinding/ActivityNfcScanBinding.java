/*
 * Binds the activity_nfc_scan layout, whose LinearLayout root holds an included toolbar and a
 * tv_tip TextView. bind resolves include_bar first and wraps it as ToobarTitleBinding, then
 * resolves tv_tip. If either one is missing, bind throws a NullPointerException carrying its
 * resource name.
 */
package com.example.nfc.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.nfc.base.R;

public final class ActivityNfcScanBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Nested binding over the include root; the included layout's own children are reached through
   * it.
   */
  @NonNull
  public final ToobarTitleBinding includeBar;

  @NonNull
  public final TextView tvTip;

  private ActivityNfcScanBinding(@NonNull LinearLayout rootView,
      @NonNull ToobarTitleBinding includeBar, @NonNull TextView tvTip) {
    this.rootView = rootView;
    this.includeBar = includeBar;
    this.tvTip = tvTip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNfcScanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNfcScanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_nfc_scan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNfcScanBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // If include_bar is absent, the check stops here and tv_tip is never looked up, so the
      // message names only include_bar.
      id = R.id.include_bar;
      View includeBar = ViewBindings.findChildViewById(rootView, id);
      if (includeBar == null) {
        break missingId;
      }
      ToobarTitleBinding binding_includeBar = ToobarTitleBinding.bind(includeBar);

      id = R.id.tv_tip;
      TextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      return new ActivityNfcScanBinding((LinearLayout) rootView, binding_includeBar, tvTip);
    }
    // getResourceName gives the package:id/entry form of the ID left in id by the last lookup
    // attempted.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
