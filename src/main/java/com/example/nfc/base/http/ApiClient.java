/*
 * Builds, once per instance, an OkHttp client and a Retrofit instance over it that share one
 * timeout, a header interceptor fed by the token callback, optional body logging and a Gson
 * converter with custom number and string adapters. Callers create service interfaces from
 * getRetrofit(), and the same token callback can be read back through getApiTokenCallback.
 */
package com.example.nfc.base.http;

import com.example.nfc.base.http.gsondefault.DoubleDefault0Adapter;
import com.example.nfc.base.http.gsondefault.IntegerDefault0Adapter;
import com.example.nfc.base.http.gsondefault.StringDefaultAdapter;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * OkHttp client (timeout, token headers, optional logging) and the Retrofit built over it.
 */
public class ApiClient {
    private final Retrofit retrofit;
    private final ApiTokenCallback apiTokenCallback;

    public ApiClient(String baseUrl, int timeOutSeconds, ApiTokenCallback tokenCallback, boolean isPrint) {
        this.apiTokenCallback = tokenCallback;
        HeaderInterceptor headerInterceptor = new HeaderInterceptor();
        headerInterceptor.setApiTokenCallback(tokenCallback);
        // The single timeOutSeconds value applies to connect, read and write alike; for example,
        // 30 gives each of the three phases up to 30 seconds.
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(timeOutSeconds, TimeUnit.SECONDS)
                .readTimeout(timeOutSeconds, TimeUnit.SECONDS)
                .writeTimeout(timeOutSeconds, TimeUnit.SECONDS)
                .addInterceptor(headerInterceptor);
        // Logging is added after the header interceptor, so logged requests already carry the
        // headers it adds; the BODY level writes full headers and bodies to logcat under the tag
        // ApiClient.
        if (isPrint) {
            HttpLoggingInterceptor logging = new HttpLoggingInterceptor(message -> android.util.Log.d("ApiClient", message));
            logging.setLevel(HttpLoggingInterceptor.Level.BODY);
            builder.addInterceptor(logging);
        }
        // Gson looks adapters up by exact type, so the boxed and primitive forms are each
        // registered to cover fields declared either way.
        Gson gson = new GsonBuilder()
                .registerTypeAdapter(Integer.class, new IntegerDefault0Adapter())
                .registerTypeAdapter(int.class, new IntegerDefault0Adapter())
                .registerTypeAdapter(Double.class, new DoubleDefault0Adapter())
                .registerTypeAdapter(double.class, new DoubleDefault0Adapter())
                .registerTypeAdapter(String.class, new StringDefaultAdapter())
                .create();
        // Retrofit rejects a base URL whose path doesn't end in '/'; the RxJava2 adapter factory
        // lets service methods return RxJava 2 types.
        retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(builder.build())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();
    }

    public Retrofit getRetrofit() {
        return retrofit;
    }

    public ApiTokenCallback getApiTokenCallback() {
        return apiTokenCallback;
    }
}
