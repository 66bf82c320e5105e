/*
 * Turns activity_ble_broadcast into typed fields. inflate builds the tree and bind checks the two
 * required views in order, toolbar first and then the list. The first absent one ends bind with a
 * NullPointerException carrying its resource name.
 */
package com.example.nfc.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.nfc.base.R;

/**
 * Holds the toolbar and device list of activity_ble_broadcast. All are non-null once bind
 * returns.
 */
public final class ActivityBleBroadcastBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ToobarTitleBinding includeBar;

  @NonNull
  public final RecyclerView rvDevices;

  private ActivityBleBroadcastBinding(@NonNull LinearLayout rootView, @NonNull ToobarTitleBinding includeBar, @NonNull RecyclerView rvDevices) {
    this.rootView = rootView;
    this.includeBar = includeBar;
    this.rvDevices = rvDevices;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBleBroadcastBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBleBroadcastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the parent only lends its layout params. When attachToParent is
    // true, the parent must be non-null because the view is added by hand.
    View root = inflater.inflate(R.layout.activity_ble_broadcast, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBleBroadcastBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so the error names whichever view broke the chain. For
    // example, when only rv_devices is missing, the message ends in id/rv_devices.
    missingId: {
      id = R.id.include_bar;
      View includeBar = ViewBindings.findChildViewById(rootView, id);
      if (includeBar == null) {
        break missingId;
      }
      ToobarTitleBinding binding_includeBar = ToobarTitleBinding.bind(includeBar);

      id = R.id.rv_devices;
      RecyclerView rvDevices = ViewBindings.findChildViewById(rootView, id);
      if (rvDevices == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the layout's root is any other view type.
      return new ActivityBleBroadcastBinding((LinearLayout) rootView, binding_includeBar, rvDevices);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
