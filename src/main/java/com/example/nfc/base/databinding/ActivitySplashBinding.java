/*
 * Binds the activity_splash layout, whose RelativeLayout root is exposed both through getRoot and
 * as the field cl. inflate loads the layout and calls bind. bind takes cl from the root itself and
 * then looks up ll_login, tv_get_start and tv_login. It throws a NullPointerException with the
 * name of the first one that is missing.
 */
package com.example.nfc.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.nfc.base.R;

public final class ActivitySplashBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Same object as rootView: bind assigns it by casting the root, not by an ID lookup.
   */
  @NonNull
  public final RelativeLayout cl;

  @NonNull
  public final LinearLayout llLogin;

  @NonNull
  public final TextView tvGetStart;

  @NonNull
  public final TextView tvLogin;

  private ActivitySplashBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout cl,
      @NonNull LinearLayout llLogin, @NonNull TextView tvGetStart, @NonNull TextView tvLogin) {
    this.rootView = rootView;
    this.cl = cl;
    this.llLogin = llLogin;
    this.tvGetStart = tvGetStart;
    this.tvLogin = tvLogin;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySplashBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root needs no lookup, so nothing can be missing at this step; a root that is not a
      // RelativeLayout fails here with ClassCastException before any id is assigned.
      RelativeLayout cl = (RelativeLayout) rootView;

      // From here on, id is assigned before each lookup, so every break reaches the error path
      // with a defined ID.
      id = R.id.ll_login;
      LinearLayout llLogin = ViewBindings.findChildViewById(rootView, id);
      if (llLogin == null) {
        break missingId;
      }

      id = R.id.tv_get_start;
      TextView tvGetStart = ViewBindings.findChildViewById(rootView, id);
      if (tvGetStart == null) {
        break missingId;
      }

      id = R.id.tv_login;
      TextView tvLogin = ViewBindings.findChildViewById(rootView, id);
      if (tvLogin == null) {
        break missingId;
      }

      return new ActivitySplashBinding((RelativeLayout) rootView, cl, llLogin, tvGetStart,
          tvLogin);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
