/*
 * Binds the adapter_nfc_define_polynomial layout to an object holding its RelativeLayout root,
 * EditTexts for a decimal and an exponent, an ImageView and a TextView. The work is only
 * structural. inflate builds the view tree, bind finds the four children by ID and fails fast if
 * any is absent, and the resulting object just exposes them.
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

public final class AdapterNfcDefinePolynomialBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Both EditTexts are exposed directly, and reading or converting their text is up to the caller.
   */
  @NonNull
  public final EditText edDialogDecimal;

  @NonNull
  public final EditText edDialogExponent;

  @NonNull
  public final ImageView ivDialogReduce;

  @NonNull
  public final TextView tvTip1;

  private AdapterNfcDefinePolynomialBinding(@NonNull RelativeLayout rootView,
      @NonNull EditText edDialogDecimal, @NonNull EditText edDialogExponent,
      @NonNull ImageView ivDialogReduce, @NonNull TextView tvTip1) {
    this.rootView = rootView;
    this.edDialogDecimal = edDialogDecimal;
    this.edDialogExponent = edDialogExponent;
    this.ivDialogReduce = ivDialogReduce;
    this.tvTip1 = tvTip1;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterNfcDefinePolynomialBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is created without container layout parameters. The three-argument
    // form with a parent lets the inflater supply them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterNfcDefinePolynomialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.adapter_nfc_define_polynomial, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterNfcDefinePolynomialBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      // The lookup order (decimal, exponent, ImageView, TextView) fixes which ID is reported when
      // several children are absent.
      id = R.id.ed_dialog_decimal;
      EditText edDialogDecimal = ViewBindings.findChildViewById(rootView, id);
      if (edDialogDecimal == null) {
        break missingId;
      }

      id = R.id.ed_dialog_exponent;
      EditText edDialogExponent = ViewBindings.findChildViewById(rootView, id);
      if (edDialogExponent == null) {
        break missingId;
      }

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

      // All four children were found at this point. A root of any class other than RelativeLayout
      // makes this cast throw.
      return new AdapterNfcDefinePolynomialBinding((RelativeLayout) rootView, edDialogDecimal,
          edDialogExponent, ivDialogReduce, tvTip1);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
