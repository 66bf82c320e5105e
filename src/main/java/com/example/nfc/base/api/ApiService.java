/*
 * Retrofit request contract, built by Api.init against URL_BASE. sendSms issues a GET to the SMS
 * path with the phone as a query parameter and emits the BaseModel reply.
 */
package com.example.nfc.base.api;

import com.example.nfc.base.base.BaseModel;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface ApiService {
    /**
     * 获取验证码
     * @param phone
     * @return
     */
    @GET(value = "app/kyUserInfo/sendSms")
    public Observable<BaseModel> sendSms(@Query("phone") String phone);
}
