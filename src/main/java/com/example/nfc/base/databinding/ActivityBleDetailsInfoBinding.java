/*
 * Binds the views of the activity_ble_details_info layout to typed final fields, so callers reach
 * them without repeated lookups. Both inflate overloads end in bind, and a caller can also pass an
 * already inflated root to bind directly. bind looks up each required child by resource ID in a
 * fixed order. It stops at the first one that is absent and reports it by resource name in a
 * NullPointerException. Only when every lookup succeeds does it call the private constructor, so
 * every field of a built instance is non-null. The include_bar subtree is wrapped in its own
 * ToobarTitleBinding instead of being stored as a plain view.
 */
package com.example.nfc.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.nfc.base.R;
import com.example.nfc.base.util.WaterLevelView;
import com.google.android.material.switchmaterial.SwitchMaterial;

/**
 * Holds one reference per looked-up child plus the root; instances come only from bind, because
 * the constructor is private.
 */
public final class ActivityBleDetailsInfoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ToobarTitleBinding includeBar;

  @NonNull
  public final ImageView ivArrowRight;

  @NonNull
  public final ImageView ivLed;

  @NonNull
  public final ImageView ivMessage;

  @NonNull
  public final ImageView ivTag;

  @NonNull
  public final ImageView ivUpgrade;

  @NonNull
  public final LinearLayout llHumidity;

  @NonNull
  public final LinearLayout llHumidityTemperature;

  @NonNull
  public final LinearLayout llHumidityTip;

  @NonNull
  public final LinearLayout llState;

  @NonNull
  public final LinearLayout llTag;

  @NonNull
  public final LinearLayout llTemperature;

  @NonNull
  public final LinearLayout llWarn;

  @NonNull
  public final SwitchMaterial switchLed;

  @NonNull
  public final SwitchMaterial switchMessage;

  @NonNull
  public final TextView tvHumidityTip;

  @NonNull
  public final TextView tvLed;

  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final TextView tvRssi;

  @NonNull
  public final TextView tvTagDatalogger;

  @NonNull
  public final TextView tvTemperature;

  @NonNull
  public final TextView tvTip;

  @NonNull
  public final TextView tvUpgrade;

  @NonNull
  public final TextView tvUpgradeVesion;

  @NonNull
  public final TextView tvV;

  @NonNull
  public final WaterLevelView waterLevelView;

  /**
   * Only stores references; bind is the sole caller and has already null-checked every argument.
   */
  private ActivityBleDetailsInfoBinding(@NonNull RelativeLayout rootView,
      @NonNull ToobarTitleBinding includeBar, @NonNull ImageView ivArrowRight,
      @NonNull ImageView ivLed, @NonNull ImageView ivMessage, @NonNull ImageView ivTag,
      @NonNull ImageView ivUpgrade, @NonNull LinearLayout llHumidity,
      @NonNull LinearLayout llHumidityTemperature, @NonNull LinearLayout llHumidityTip,
      @NonNull LinearLayout llState, @NonNull LinearLayout llTag,
      @NonNull LinearLayout llTemperature, @NonNull LinearLayout llWarn,
      @NonNull SwitchMaterial switchLed, @NonNull SwitchMaterial switchMessage,
      @NonNull TextView tvHumidityTip, @NonNull TextView tvLed, @NonNull TextView tvMessage,
      @NonNull TextView tvRssi, @NonNull TextView tvTagDatalogger, @NonNull TextView tvTemperature,
      @NonNull TextView tvTip, @NonNull TextView tvUpgrade, @NonNull TextView tvUpgradeVesion,
      @NonNull TextView tvV, @NonNull WaterLevelView waterLevelView) {
    this.rootView = rootView;
    this.includeBar = includeBar;
    this.ivArrowRight = ivArrowRight;
    this.ivLed = ivLed;
    this.ivMessage = ivMessage;
    this.ivTag = ivTag;
    this.ivUpgrade = ivUpgrade;
    this.llHumidity = llHumidity;
    this.llHumidityTemperature = llHumidityTemperature;
    this.llHumidityTip = llHumidityTip;
    this.llState = llState;
    this.llTag = llTag;
    this.llTemperature = llTemperature;
    this.llWarn = llWarn;
    this.switchLed = switchLed;
    this.switchMessage = switchMessage;
    this.tvHumidityTip = tvHumidityTip;
    this.tvLed = tvLed;
    this.tvMessage = tvMessage;
    this.tvRssi = tvRssi;
    this.tvTagDatalogger = tvTagDatalogger;
    this.tvTemperature = tvTemperature;
    this.tvTip = tvTip;
    this.tvUpgrade = tvUpgrade;
    this.tvUpgradeVesion = tvUpgradeVesion;
    this.tvV = tvV;
    this.waterLevelView = waterLevelView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBleDetailsInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBleDetailsInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_ble_details_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBleDetailsInfoBinding bind(@NonNull View rootView) {
    // Holds the ID under test; it is set before each lookup, so after a break it still names the
    // view that was not found.
    int id;
    // Labeled block: any break jumps past the return to the error path below, and the block itself
    // always ends in a return, so nothing falls through.
    missingId: {
      id = R.id.include_bar;
      // findChildViewById searches the root's descendants and returns null when no view carries
      // the ID; that null is what triggers the break.
      View includeBar = ViewBindings.findChildViewById(rootView, id);
      if (includeBar == null) {
        break missingId;
      }
      // The found include root is passed to ToobarTitleBinding.bind, so the included layout's
      // children are resolved there, not in this method.
      ToobarTitleBinding binding_includeBar = ToobarTitleBinding.bind(includeBar);

      id = R.id.iv_arrow_right;
      // The generic findChildViewById result is cast implicitly on assignment, so a view with the
      // right ID but the wrong class fails with ClassCastException, not with the missing-view
      // error.
      ImageView ivArrowRight = ViewBindings.findChildViewById(rootView, id);
      if (ivArrowRight == null) {
        break missingId;
      }

      id = R.id.iv_led;
      ImageView ivLed = ViewBindings.findChildViewById(rootView, id);
      if (ivLed == null) {
        break missingId;
      }

      id = R.id.iv_message;
      ImageView ivMessage = ViewBindings.findChildViewById(rootView, id);
      if (ivMessage == null) {
        break missingId;
      }

      id = R.id.iv_tag;
      ImageView ivTag = ViewBindings.findChildViewById(rootView, id);
      if (ivTag == null) {
        break missingId;
      }

      id = R.id.iv_upgrade;
      ImageView ivUpgrade = ViewBindings.findChildViewById(rootView, id);
      if (ivUpgrade == null) {
        break missingId;
      }

      id = R.id.ll_humidity;
      LinearLayout llHumidity = ViewBindings.findChildViewById(rootView, id);
      if (llHumidity == null) {
        break missingId;
      }

      id = R.id.ll_humidity_temperature;
      LinearLayout llHumidityTemperature = ViewBindings.findChildViewById(rootView, id);
      if (llHumidityTemperature == null) {
        break missingId;
      }

      id = R.id.ll_humidity_tip;
      LinearLayout llHumidityTip = ViewBindings.findChildViewById(rootView, id);
      if (llHumidityTip == null) {
        break missingId;
      }

      id = R.id.ll_state;
      LinearLayout llState = ViewBindings.findChildViewById(rootView, id);
      if (llState == null) {
        break missingId;
      }

      id = R.id.ll_tag;
      LinearLayout llTag = ViewBindings.findChildViewById(rootView, id);
      if (llTag == null) {
        break missingId;
      }

      id = R.id.ll_temperature;
      LinearLayout llTemperature = ViewBindings.findChildViewById(rootView, id);
      if (llTemperature == null) {
        break missingId;
      }

      id = R.id.ll_warn;
      LinearLayout llWarn = ViewBindings.findChildViewById(rootView, id);
      if (llWarn == null) {
        break missingId;
      }

      id = R.id.switch_led;
      SwitchMaterial switchLed = ViewBindings.findChildViewById(rootView, id);
      if (switchLed == null) {
        break missingId;
      }

      id = R.id.switch_message;
      SwitchMaterial switchMessage = ViewBindings.findChildViewById(rootView, id);
      if (switchMessage == null) {
        break missingId;
      }

      id = R.id.tv_humidity_tip;
      TextView tvHumidityTip = ViewBindings.findChildViewById(rootView, id);
      if (tvHumidityTip == null) {
        break missingId;
      }

      id = R.id.tv_led;
      TextView tvLed = ViewBindings.findChildViewById(rootView, id);
      if (tvLed == null) {
        break missingId;
      }

      id = R.id.tv_message;
      TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.tv_rssi;
      TextView tvRssi = ViewBindings.findChildViewById(rootView, id);
      if (tvRssi == null) {
        break missingId;
      }

      id = R.id.tv_tag_datalogger;
      TextView tvTagDatalogger = ViewBindings.findChildViewById(rootView, id);
      if (tvTagDatalogger == null) {
        break missingId;
      }

      id = R.id.tv_temperature;
      TextView tvTemperature = ViewBindings.findChildViewById(rootView, id);
      if (tvTemperature == null) {
        break missingId;
      }

      id = R.id.tv_tip;
      TextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      id = R.id.tv_upgrade;
      TextView tvUpgrade = ViewBindings.findChildViewById(rootView, id);
      if (tvUpgrade == null) {
        break missingId;
      }

      id = R.id.tv_upgrade_vesion;
      TextView tvUpgradeVesion = ViewBindings.findChildViewById(rootView, id);
      if (tvUpgradeVesion == null) {
        break missingId;
      }

      id = R.id.tv_v;
      TextView tvV = ViewBindings.findChildViewById(rootView, id);
      if (tvV == null) {
        break missingId;
      }

      // Last check; reaching the return below means all twenty-six lookups succeeded.
      id = R.id.waterLevelView;
      WaterLevelView waterLevelView = ViewBindings.findChildViewById(rootView, id);
      if (waterLevelView == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a RelativeLayout; the constructor
      // receives the nested toolbar binding, not the raw include view.
      return new ActivityBleDetailsInfoBinding((RelativeLayout) rootView, binding_includeBar,
          ivArrowRight, ivLed, ivMessage, ivTag, ivUpgrade, llHumidity, llHumidityTemperature,
          llHumidityTip, llState, llTag, llTemperature, llWarn, switchLed, switchMessage,
          tvHumidityTip, tvLed, tvMessage, tvRssi, tvTagDatalogger, tvTemperature, tvTip, tvUpgrade,
          tvUpgradeVesion, tvV, waterLevelView);
    }
    // Turns the numeric ID into its resource name, of the form package:id/entry, so the message is
    // readable; for example, a missing iv_led yields a message ending in id/iv_led.
    String missingId = rootView.getResources().getResourceName(id);
    // Reached only through a break, that is only when a required view is absent from the layout;
    // no partial binding is ever returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
