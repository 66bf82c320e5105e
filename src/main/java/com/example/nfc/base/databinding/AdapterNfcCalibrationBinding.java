/*
 * Binds the adapter_nfc_calibration layout to an object holding its RelativeLayout root, two
 * EditText inputs, an ImageView and a TextView. Callers inflate the layout or bind an existing
 * tree, then read and write the inputs through the public fields. The object does no handling of
 * the entered text itself.
 */
package com.example.nfc.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.nfc.base.R;

public final class AdapterNfcCalibrationBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The two EditText fields are the same instances found in the tree, so text read from them
   * reflects the live views.
   */
  @NonNull
  public final EditText edDialogValue1;

  @NonNull
  public final EditText edDialogValue2;

  @NonNull
  public final ImageView ivDialogReduce;

  @NonNull
  public final TextView tvTip1;

  private AdapterNfcCalibrationBinding(@NonNull RelativeLayout rootView,
      @NonNull EditText edDialogValue1, @NonNull EditText edDialogValue2,
      @NonNull ImageView ivDialogReduce, @NonNull TextView tvTip1) {
    this.rootView = rootView;
    this.edDialogValue1 = edDialogValue1;
    this.edDialogValue2 = edDialogValue2;
    this.ivDialogReduce = ivDialogReduce;
    this.tvTip1 = tvTip1;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterNfcCalibrationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterNfcCalibrationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflated root must be a RelativeLayout, because bind casts it to that type after the
    // lookups.
    View root = inflater.inflate(R.layout.adapter_nfc_calibration, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterNfcCalibrationBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.ed_dialog_value1;
      EditText edDialogValue1 = ViewBindings.findChildViewById(rootView, id);
      if (edDialogValue1 == null) {
        break missingId;
      }

      id = R.id.ed_dialog_value2;
      EditText edDialogValue2 = ViewBindings.findChildViewById(rootView, id);
      if (edDialogValue2 == null) {
        break missingId;
      }

      // An ImageView is expected here. findChildViewById returns its result typed by this
      // variable, so a view of another class under this ID fails with ClassCastException instead
      // of being reported as missing.
      id = R.id.iv_dialog_reduce;
      ImageView ivDialogReduce = ViewBindings.findChildViewById(rootView, id);
      if (ivDialogReduce == null) {
        break missingId;
      }

      id = R.id.tv_tip1;
      TextView tvTip1 = ViewBindings.findChildViewById(rootView, id);
      if (tvTip1 == null) {
        break missingId;
      }

      return new AdapterNfcCalibrationBinding((RelativeLayout) rootView, edDialogValue1,
          edDialogValue2, ivDialogReduce, tvTip1);
    }
    // id still holds the last ID tried, so the message names the first of the four children that
    // was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
