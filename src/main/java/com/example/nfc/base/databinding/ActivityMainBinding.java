/*
 * Binds the activity_main layout's three RelativeLayout children and two TextViews to typed fields
 * under a RelativeLayout root. inflate loads the layout and delegates to bind. bind resolves
 * rl_ble, rl_ble_broadcast, rl_nfc, tv_about and tv_name in that order. At the first absent one it
 * throws a NullPointerException with that ID's resource name instead of building the binding.
 */
package com.example.nfc.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.nfc.base.R;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout rlBle;

  @NonNull
  public final RelativeLayout rlBleBroadcast;

  @NonNull
  public final RelativeLayout rlNfc;

  @NonNull
  public final TextView tvAbout;

  @NonNull
  public final TextView tvName;

  private ActivityMainBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout rlBle,
      @NonNull RelativeLayout rlBleBroadcast, @NonNull RelativeLayout rlNfc,
      @NonNull TextView tvAbout, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.rlBle = rlBle;
    this.rlBleBroadcast = rlBleBroadcast;
    this.rlNfc = rlNfc;
    this.tvAbout = tvAbout;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Assigned before every lookup, so the error path knows which ID broke out of the block.
    int id;
    missingId: {
      id = R.id.rl_ble;
      RelativeLayout rlBle = ViewBindings.findChildViewById(rootView, id);
      if (rlBle == null) {
        break missingId;
      }

      id = R.id.rl_ble_broadcast;
      RelativeLayout rlBleBroadcast = ViewBindings.findChildViewById(rootView, id);
      if (rlBleBroadcast == null) {
        break missingId;
      }

      id = R.id.rl_nfc;
      RelativeLayout rlNfc = ViewBindings.findChildViewById(rootView, id);
      if (rlNfc == null) {
        break missingId;
      }

      id = R.id.tv_about;
      TextView tvAbout = ViewBindings.findChildViewById(rootView, id);
      if (tvAbout == null) {
        break missingId;
      }

      // Example: if tv_about is present but tv_name is absent, the break happens here with id
      // still equal to R.id.tv_name.
      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      return new ActivityMainBinding((RelativeLayout) rootView, rlBle, rlBleBroadcast, rlNfc,
          tvAbout, tvName);
    }
    // The cast to RelativeLayout in the return above throws ClassCastException for any other root
    // type, so that case never reaches this line.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
