/*
 * Turns any throwable from a request into a ResponeThrowable carrying a numeric code and a
 * localized message from the app's string resources. handleException tests the type in a fixed
 * order and falls back to UNKNOWN; error reads the text through the application instance, which
 * must already exist.
 */
package com.example.nfc.base.http;

import com.example.nfc.base.BaseApplication;
import com.example.nfc.base.R;
import com.google.gson.JsonParseException;
import com.google.gson.stream.MalformedJsonException;

import org.json.JSONException;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import javax.net.ssl.SSLException;

import retrofit2.HttpException;

/**
 * Maps a request failure to a code and a message the user can read. HTTP errors keep their status
 * as the code.
 */
public class ExceptionHandle {
    public static final int UNKNOWN = 1000;
    public static final int CONNECT_ERROR = 1002;
    public static final int PARSE_ERROR = 1003;
    public static final int SSL_ERROR = 1005;
    public static final int TIMEOUT_ERROR = 1006;

    public static ResponeThrowable handleException(Throwable e) {
        if (e instanceof HttpException) {
            // HTTP status codes are three digits, so they never collide with the 1000-range codes
            // above; a 404 response yields code 404.
            return error(((HttpException) e).code(), R.string.http_error_net);
        } else if (e instanceof JsonParseException || e instanceof MalformedJsonException || e instanceof JSONException) {
            return error(PARSE_ERROR, R.string.http_error_parse);
        } else if (e instanceof ConnectException || e instanceof UnknownHostException) {
            return error(CONNECT_ERROR, R.string.http_error_connect);
        } else if (e instanceof SocketTimeoutException) {
            return error(TIMEOUT_ERROR, R.string.http_error_timeout);
        } else if (e instanceof SSLException) {
            return error(SSL_ERROR, R.string.http_error_ssl);
        }
        // Anything unmatched ends here with code 1000, including a null argument, since instanceof
        // is false for null.
        return error(UNKNOWN, R.string.http_error_unknow);
    }

    private static ResponeThrowable error(int code, int message) {
        return new ResponeThrowable(code, BaseApplication.getInstance().getString(message));
    }

    /**
     * code and message are public and mutable; message repeats the text passed to super, so
     * getMessage() returns the same string.
     */
    public static class ResponeThrowable extends Exception {
        public int code;
        public String message;

        public ResponeThrowable(int code, String message) {
            super(message);
            this.code = code;
            this.message = message;
        }
    }
}
