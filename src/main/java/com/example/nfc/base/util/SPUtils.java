/*
 * A thin wrapper over one private SharedPreferences file chosen by name. Each getInstance call
 * builds a new wrapper, and the application instance must already exist.
 */
package com.example.nfc.base.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.example.nfc.base.BaseApplication;

/**
 * Reads and writes one named SharedPreferences file of the application.
 */
public class SPUtils {
    private final SharedPreferences preferences;

    private SPUtils(String name) {
        preferences = BaseApplication.getInstance().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static SPUtils getInstance(String name) {
        return new SPUtils(name);
    }

    public void putString(String key, String value) {
        // apply() updates the in-memory values at once and writes to disk in the background, so a
        // failed write is not reported to the caller.
        preferences.edit().putString(key, value).apply();
    }

    /** The stored text, or "" when nothing is stored. */
    public String getString(String key) {
        return preferences.getString(key, "");
    }
}
