/*
 * Keeps a static handle to the running application and, at process start, registers an Api token
 * callback. The callback passes each request through with its method and body unchanged, and shows
 * a long toast when login is needed.
 */
package com.example.nfc.base;

import android.app.Application;
import android.widget.Toast;

import com.example.nfc.base.api.Api;
import com.example.nfc.base.http.ApiTokenCallback;

import okhttp3.Request;

public class BaseApplication extends Application {

    private static BaseApplication mApp = null;

    public BaseApplication() {
    }

    // 获得实例对象
    public static BaseApplication getInstance() {
        if (null == mApp) {
            synchronized (BaseApplication.class) {
                mApp = new BaseApplication();
            }
        }
        return mApp;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Stored before init so that getInstance, which toLogin uses as the toast context, returns
        // this running instance rather than constructing another.
        mApp = this;
        init();
    }

    public void init(){
        // 初始化Api，不需要Token时：不用改变
        Api.init(new ApiTokenCallback() {

            @Override
            public Request addHead(Request oldRequest) {
                return oldRequest.newBuilder().method(oldRequest.method(), oldRequest.body()).build();
            }

            @Override
            public void toLogin() {
                Toast.makeText(getInstance(),"Not logged in",Toast.LENGTH_LONG).show();
            }
        });
    }
}
