package com.example.nfc.base.util;

import android.content.Context;
import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * 倒计时工具类
 */
public class CountdownUtil {

    /**
     * Only the most recent timer is kept. Starting a new one cancels the previous one first.
     */
    private static CountDownTimer countDownTimer;

    /**
     * 启动倒计时
     * @param totalTime 总倒计时时间
     * @param interval 倒计时间隔
     */
    public static void startCountdown(final Context context, final TextView tv, long totalTime, long interval,final int initialTextResId) {
        cancelCountdown();
        tv.setEnabled(false);
        countDownTimer = new CountDownTimer(totalTime, interval) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division truncates, so 59,500 ms left shows 59.
                int seconds = (int) (millisUntilFinished / 1000);
                tv.setText(seconds + " 秒");
            }

            @Override
            public void onFinish() {
                tv.setText(context.getResources().getString(initialTextResId));
                tv.setEnabled(true);
            }
        };
        countDownTimer.start();
    }

    /**
     * 取消倒计时
     */
    public static void cancelCountdown() {
        if (countDownTimer != null) {
            // Cancelling skips onFinish, so the TextView stays disabled and keeps its last tick
            // text.
            countDownTimer.cancel();
        }
    }
}
