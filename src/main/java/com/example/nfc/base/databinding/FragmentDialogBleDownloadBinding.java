/*
 * Binds the fragment_dialog_ble_download layout to an object holding its LinearLayout root and
 * three TextViews for retry, an error message and a link text. Unlike the other dialog bindings,
 * it has no cancel view. inflate hands the new tree to bind, which locates the three children
 * once.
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

import com.example.nfc.base.R;

public final class FragmentDialogBleDownloadBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnRetry;

  @NonNull
  public final TextView tvErrorMsg;

  /**
   * Only the view is held here. The link's text and any click behaviour come from the layout or
   * from the caller.
   */
  @NonNull
  public final TextView tvLink;

  private FragmentDialogBleDownloadBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnRetry, @NonNull TextView tvErrorMsg, @NonNull TextView tvLink) {
    this.rootView = rootView;
    this.btnRetry = btnRetry;
    this.tvErrorMsg = tvErrorMsg;
    this.tvLink = tvLink;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDialogBleDownloadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDialogBleDownloadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the return value as the layout's root, which bind needs, even when
    // the caller asks for attaching.
    View root = inflater.inflate(R.layout.fragment_dialog_ble_download, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDialogBleDownloadBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      // With no cancel view to check, btn_retry is the first lookup, and it is the ID reported
      // when every child is missing.
      id = R.id.btn_retry;
      TextView btnRetry = ViewBindings.findChildViewById(rootView, id);
      if (btnRetry == null) {
        break missingId;
      }

      id = R.id.tv_error_msg;
      TextView tvErrorMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvErrorMsg == null) {
        break missingId;
      }

      id = R.id.tv_link;
      TextView tvLink = ViewBindings.findChildViewById(rootView, id);
      if (tvLink == null) {
        break missingId;
      }

      return new FragmentDialogBleDownloadBinding((LinearLayout) rootView, btnRetry, tvErrorMsg,
          tvLink);
    }
    // Reached only through a break. getResourceName formats id as a package:id/name string for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
