/*
 * Null-safe emptiness check, and a string-resource lookup made through the BaseApplication
 * singleton.
 */
package com.example.nfc.base.util;

import com.example.nfc.base.BaseApplication;

public class StringUtils {
    public static boolean isEmpty(String text) {
        return text == null || text.isEmpty();
    }

    public static String getString(int res) {
        return BaseApplication.getInstance().getString(res);
    }
}
