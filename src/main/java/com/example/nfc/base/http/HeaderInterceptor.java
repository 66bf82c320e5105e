/*
 * An OkHttp interceptor that lets an ApiTokenCallback rewrite each outgoing request before it
 * continues down the chain.
 */
package com.example.nfc.base.http;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class HeaderInterceptor implements Interceptor {
    private ApiTokenCallback apiTokenCallback;

    public void setApiTokenCallback(ApiTokenCallback apiTokenCallback) {
        this.apiTokenCallback = apiTokenCallback;
    }
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request originalRequest = chain.request();
        // Until setApiTokenCallback is called, requests pass through unchanged.
        if(apiTokenCallback == null){
            return chain.proceed(originalRequest);
        }
        // The Request returned by addHead replaces the original for the rest of the chain.
        return chain.proceed(apiTokenCallback.addHead(originalRequest));
    }
}
