/*
 * Turns activity_ble_broadcast_details into typed fields. bind checks four required views in a
 * fixed order: the back icon, humidity, temperature and the pager. It reports only the first one
 * that is missing. inflate feeds the freshly built tree into the same bind.
 */
package com.example.nfc.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.example.nfc.base.R;

/**
 * Holds the back icon, the two tab labels and the pager of activity_ble_broadcast_details. All are non-null once bind
 * returns.
 */
public final class ActivityBleBroadcastDetailsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final TextView tvHumidity;

  @NonNull
  public final TextView tvTemperature;

  @NonNull
  public final ViewPager2 viewPager;

  private ActivityBleBroadcastDetailsBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivBack, @NonNull TextView tvHumidity, @NonNull TextView tvTemperature, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.ivBack = ivBack;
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
  public static ActivityBleBroadcastDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBleBroadcastDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. The view is added afterwards when
    // attachToParent is true, so a null parent with true throws.
    View root = inflater.inflate(R.layout.activity_ble_broadcast_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBleBroadcastDetailsBinding bind(@NonNull View rootView) {
    int id;
    // Only the first missing id in this order is reported. For example, if tv_humidity and
    // viewPager are both absent, the break comes at tv_humidity and the message names it alone.
    missingId: {
      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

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

      // Reached only when all four lookups succeed. The root is cast to LinearLayout, so any other
      // root type throws ClassCastException.
      return new ActivityBleBroadcastDetailsBinding((LinearLayout) rootView, ivBack, tvHumidity, tvTemperature, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
