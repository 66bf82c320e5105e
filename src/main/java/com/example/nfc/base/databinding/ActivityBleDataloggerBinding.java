/*
 * Turns activity_ble_datalogger into typed fields. bind checks the toolbar, both tab labels and
 * the pager in that order and stops at the first absent view, throwing with its resource name.
 * inflate builds the tree and hands it to the same bind.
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
import androidx.viewpager2.widget.ViewPager2;

import com.example.nfc.base.R;

/**
 * Holds the toolbar, the two tab labels and the pager of activity_ble_datalogger. All are non-null once bind
 * returns.
 */
public final class ActivityBleDataloggerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ToobarTitleBinding includeBar;

  @NonNull
  public final TextView tvHumidity;

  @NonNull
  public final TextView tvTemperature;

  @NonNull
  public final ViewPager2 viewPager;

  private ActivityBleDataloggerBinding(@NonNull LinearLayout rootView, @NonNull ToobarTitleBinding includeBar, @NonNull TextView tvHumidity, @NonNull TextView tvTemperature, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.includeBar = includeBar;
    this.tvHumidity = tvHumidity;
    this.tvTemperature = tvTemperature;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBleDataloggerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBleDataloggerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the parent only lends layout params. With attachToParent true, the
    // parent must not be null, since it receives the view through addView.
    View root = inflater.inflate(R.layout.activity_ble_datalogger, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBleDataloggerBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup writes id first, so a break leaves id on the missing view. For example, with the
    // toolbar present but tv_temperature absent, the message names tv_temperature and the pager is
    // never looked up.
    missingId: {
      id = R.id.include_bar;
      View includeBar = ViewBindings.findChildViewById(rootView, id);
      if (includeBar == null) {
        break missingId;
      }
      // The include is wrapped in its own binding before the tab labels are looked up.
      ToobarTitleBinding binding_includeBar = ToobarTitleBinding.bind(includeBar);

      id = R.id.tv_humidity;
      TextView tvHumidity = ViewBindings.findChildViewById(rootView, id);
      if (tvHumidity == null) {
        break missingId;
      }

      id = R.id.tv_temperature;
      TextView tvTemperature = ViewBindings.findChildViewById(rootView, id);
      if (tvTemperature == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Built only after every lookup succeeds. The root cast to LinearLayout throws
      // ClassCastException for any other root type.
      return new ActivityBleDataloggerBinding((LinearLayout) rootView, binding_includeBar, tvHumidity, tvTemperature, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
