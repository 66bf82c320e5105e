/*
 * Turns fragment_dialog_nfc_calibration_polynomi into typed fields. bind checks the cancel and
 * retry buttons, the add icon and the list in that order. The first missing one ends bind with a
 * NullPointerException naming its resource. inflate builds the tree and hands it to bind.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.nfc.base.R;

/**
 * Holds the buttons, add icon and coefficient rows of fragment_dialog_nfc_calibration_polynomi. All are non-null once bind
 * returns.
 */
public final class FragmentDialogNfcCalibrationPolynomiBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final TextView btnRetry;

  @NonNull
  public final ImageView ivAdd;

  @NonNull
  public final RecyclerView rvView;

  private FragmentDialogNfcCalibrationPolynomiBinding(@NonNull LinearLayout rootView, @NonNull TextView btnCancel, @NonNull TextView btnRetry, @NonNull ImageView ivAdd, @NonNull RecyclerView rvView) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnRetry = btnRetry;
    this.ivAdd = ivAdd;
    this.rvView = rvView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDialogNfcCalibrationPolynomiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDialogNfcCalibrationPolynomiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. With attachToParent true, the view is added by
    // hand, so a null parent throws.
    View root = inflater.inflate(R.layout.fragment_dialog_nfc_calibration_polynomi, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDialogNfcCalibrationPolynomiBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the id of the lookup in progress, so a break reports exactly that view. For
    // example, if iv_add is missing, btn_cancel and btn_retry were already found, and the message
    // names iv_add.
    missingId: {
      id = R.id.btn_cancel;
      TextView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_retry;
      TextView btnRetry = ViewBindings.findChildViewById(rootView, id);
      if (btnRetry == null) {
        break missingId;
      }

      id = R.id.iv_add;
      ImageView ivAdd = ViewBindings.findChildViewById(rootView, id);
      if (ivAdd == null) {
        break missingId;
      }

      id = R.id.rv_view;
      RecyclerView rvView = ViewBindings.findChildViewById(rootView, id);
      if (rvView == null) {
        break missingId;
      }

      // Reached only with all four views found. The root must be a LinearLayout or this cast
      // throws ClassCastException.
      return new FragmentDialogNfcCalibrationPolynomiBinding((LinearLayout) rootView, btnCancel, btnRetry, ivAdd, rvView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
