/*
 * Shows a modal loading dialog with a spinning image that back presses and outside touches cannot
 * close, so the calling code must dismiss it. The rotation starts in show and is cancelled in
 * dismiss.
 */
package com.example.nfc.base.widget;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Context;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import com.example.nfc.base.R;

public class LoadingDialog extends Dialog {
    private ObjectAnimator rotateAnimator;
    private ImageView ivLoading;

    public LoadingDialog(Context context) {
        super(context, R.style.LoadingDialog);
        setContentView(R.layout.dialog_loading);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        ivLoading = findViewById(R.id.iv_loading);
        initAnimation();
    }

    private void initAnimation() {
        // Rotates the image through one full turn, 0 to 360 degrees, every 1300 ms, repeating
        // forever at a constant speed.
        rotateAnimator = ObjectAnimator.ofFloat(ivLoading, "rotation", 0f, 360f);
        rotateAnimator.setDuration(1300);
        rotateAnimator.setRepeatCount(ValueAnimator.INFINITE);
        rotateAnimator.setInterpolator(new LinearInterpolator());
    }

    @Override
    public void show() {
        super.show();
        if (rotateAnimator != null) {
            rotateAnimator.start();
        }
    }

    @Override
    public void dismiss() {
        if (rotateAnimator != null) {
            // The animation repeats forever, so it must be cancelled here or it would keep running
            // after the dialog is gone.
            rotateAnimator.cancel();
        }
        super.dismiss();
    }
}
