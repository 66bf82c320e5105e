/*
 * Binds the activity_nfc_demo layout: a LinearLayout root, two Buttons and two TextViews, each
 * reachable as a final field. The inflate overloads load the layout and pass its root to bind.
 * bind looks up btnClearContent, btnWriteNfc, tvNfcContent and tvNfcStatus in turn and throws a
 * NullPointerException naming the first one it cannot find. Otherwise all four views and the root
 * go to the private constructor.
 */
package com.example.nfc.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.nfc.base.R;

public final class ActivityNfcDemoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnClearContent;

  @NonNull
  public final Button btnWriteNfc;

  @NonNull
  public final TextView tvNfcContent;

  @NonNull
  public final TextView tvNfcStatus;

  private ActivityNfcDemoBinding(@NonNull LinearLayout rootView, @NonNull Button btnClearContent,
      @NonNull Button btnWriteNfc, @NonNull TextView tvNfcContent, @NonNull TextView tvNfcStatus) {
    this.rootView = rootView;
    this.btnClearContent = btnClearContent;
    this.btnWriteNfc = btnWriteNfc;
    this.tvNfcContent = tvNfcContent;
    this.tvNfcStatus = tvNfcStatus;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNfcDemoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNfcDemoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_nfc_demo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNfcDemoBinding bind(@NonNull View rootView) {
    int id;
    // The lookups use the layout's camelCase IDs; any break skips the return and falls to the
    // resource-name lookup after the block.
    missingId: {
      id = R.id.btnClearContent;
      Button btnClearContent = ViewBindings.findChildViewById(rootView, id);
      if (btnClearContent == null) {
        break missingId;
      }

      id = R.id.btnWriteNfc;
      // A view found under this ID that is not a Button makes the implicit cast fail with
      // ClassCastException, not with the missing-view error.
      Button btnWriteNfc = ViewBindings.findChildViewById(rootView, id);
      if (btnWriteNfc == null) {
        break missingId;
      }

      id = R.id.tvNfcContent;
      TextView tvNfcContent = ViewBindings.findChildViewById(rootView, id);
      if (tvNfcContent == null) {
        break missingId;
      }

      id = R.id.tvNfcStatus;
      TextView tvNfcStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvNfcStatus == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout, even when all four children
      // were found.
      return new ActivityNfcDemoBinding((LinearLayout) rootView, btnClearContent, btnWriteNfc,
          tvNfcContent, tvNfcStatus);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
