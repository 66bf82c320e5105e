/*
 * Binds the fragment_ble_broadcast_style layout to an object holding its LinearLayout root, three
 * TextViews and a ViewPager2. Inflating with a container and false builds the tree without
 * attaching it. bind then resolves all four children once, and the pager is exposed so callers can
 * configure it.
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

public final class FragmentBleBroadcastStyleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvLineChart;

  @NonNull
  public final TextView tvTip;

  @NonNull
  public final TextView tvTx;

  /**
   * ViewPager2 comes from the androidx.viewpager2 library, so the layout must declare that class
   * under the viewPager ID for the lookup in bind to succeed.
   */
  @NonNull
  public final ViewPager2 viewPager;

  private FragmentBleBroadcastStyleBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvLineChart, @NonNull TextView tvTip, @NonNull TextView tvTx,
      @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.tvLineChart = tvLineChart;
    this.tvTip = tvTip;
    this.tvTx = tvTx;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBleBroadcastStyleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBleBroadcastStyleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent but attachToRoot false returns the layout's root itself and gives it
    // the parent's layout parameters. Attaching is done below only when asked.
    View root = inflater.inflate(R.layout.fragment_ble_broadcast_style, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBleBroadcastStyleBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.tv_line_chart;
      TextView tvLineChart = ViewBindings.findChildViewById(rootView, id);
      if (tvLineChart == null) {
        break missingId;
      }

      id = R.id.tv_tip;
      TextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      id = R.id.tv_tx;
      TextView tvTx = ViewBindings.findChildViewById(rootView, id);
      if (tvTx == null) {
        break missingId;
      }

      // A child with this ID that is not a ViewPager2 fails with ClassCastException at this
      // assignment rather than being reported as missing.
      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      return new FragmentBleBroadcastStyleBinding((LinearLayout) rootView, tvLineChart, tvTip, tvTx,
          viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
