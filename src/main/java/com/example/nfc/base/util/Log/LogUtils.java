/*
 * Forwards warning messages to Android's Log.w with the caller's tag unchanged.
 */
package com.example.nfc.base.util.Log;

import android.util.Log;

public class LogUtils {
    public static void w(String tag, String msg) {
        Log.w(tag, msg);
    }
}
