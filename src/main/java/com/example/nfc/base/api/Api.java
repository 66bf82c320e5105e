/*
 * Holds the server endpoint constants and one shared ApiManager and ApiService pair that all
 * callers reach through static getters. Api.init must run first, because both getters return null
 * until it has set the fields. The getRequestBody helpers turn parameters into JSON request bodies
 * for calls made through that service.
 */
package com.example.nfc.base.api;

import com.example.nfc.base.http.ApiManager;
import com.example.nfc.base.http.ApiTokenCallback;
import com.google.gson.Gson;

import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class Api {

    public static String URL_BASE = "http://203.0.113.10:8081/suchexp-pro/";

    public static String URL_BASE_CODE = "https://www.mxnzp.com/api/phone_code/list?app_id=YOUR_APP_ID&app_secret=YOUR_APP_SECRET";
    //手机号相关API
    public static String AREA_APPSECRET = "";

    /**
     * Built once when the class loads, so assigning a new URL_BASE later leaves this value
     * unchanged.
     */
    public static String URL_BASE_IMG = URL_BASE + "sys/common/static/";//图片加载拼接地址

    public static String URL_WEBSOCKET = "ws://203.0.113.10:8081/suchexp-pro/kBOX/";

    public static final String API_SOURCE = "ANDROID";

    public static final String API_PWD_SUFFIX = "cnbbx";

    public static final int API_PAGE_SIZE = 20;

    private static ApiManager apiManager;

    private static ApiService apiService;

    private Api() {
    }

    public static void init() {
        // Same as init with a callback, but passes null for the token callback.
        init(null);
    }

    public static void init(ApiTokenCallback apiTokenCallback) {
        // Each call replaces both fields, and the service below is always taken from this manager.
        apiManager = ApiManager.getInstance(URL_BASE, apiTokenCallback, true);
        apiService = apiManager.getApiService(ApiService.class);
    }

    public static ApiManager getApiManager() {
        return apiManager;
    }

    public static ApiService getApiService() {
        return apiService;
    }

    public static RequestBody getRequestBody(Map<String, Object> paramMap) {
        String params = new Gson().toJson(paramMap);
        // The Gson output becomes the body with an application/json media type.
        return RequestBody.create(MediaType.parse("application/json"), params);
    }

    /**
     * A caller whose argument is typed as a Map gets the Map overload instead, and both produce
     * the same JSON body.
     */
    public static RequestBody getRequestBody(Object paramMap) {
        String params = new Gson().toJson(paramMap);
        return RequestBody.create(MediaType.parse("application/json"), params);
    }
}
