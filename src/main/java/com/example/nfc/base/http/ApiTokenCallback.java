/*
 * Lets the app supply the login redirect and per-request headers.
 */
package com.example.nfc.base.http;

import okhttp3.Request;

public interface ApiTokenCallback {
    void toLogin();

    /**
     * 添加头
     */
    Request addHead(Request request);
}
