/*
 * Adapts an RxJava Observer to ApiCallback and turns server payloads into success or error
 * callbacks. Stream errors are converted by ExceptionHandle and forwarded, then followed by
 * onCompleted. BaseModel payloads are judged by their code, and one code can start the token
 * callback's login flow.
 */
package com.example.nfc.base.http;

import android.widget.Toast;

import com.example.nfc.base.BaseApplication;
import com.example.nfc.base.R;
import com.example.nfc.base.base.BaseModel;
import com.example.nfc.base.util.ToastUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 *  功能描述：观察者，将请求结果分发给ApiCallback
 */
public class ApiObserver<T> implements Observer<T> {
    protected ApiCallback<T> mCallback; //回调：数据成功，数据失败，开始，完成
    protected ApiTokenCallback mApiTokenCallback;

    public ApiObserver(ApiCallback<T> callback, ApiTokenCallback authenticator) {
        this.mCallback = callback;
        this.mApiTokenCallback = authenticator;
    }

    //开始
    @Override
    public void onSubscribe(Disposable disposable) {
        // Passes the Disposable to the callback so it can cancel the request.
        if (mCallback != null) mCallback.start(disposable);
    }

    //错误
    @Override
    public void onError(Throwable e) {
        if (mCallback != null) {
            ExceptionHandle.ResponeThrowable responeThrowable = ExceptionHandle.handleException(e);
            // A toast appears only for code 1002. Every other code, 401 included, is passed on
            // without one.
            if(401 != responeThrowable.code &&
                    1002 == responeThrowable.code){
                ToastUtils.showMessage(BaseApplication.getInstance(),responeThrowable.message, Toast.LENGTH_LONG);
            }
            mCallback.onError(responeThrowable);
        }
        // Rx sends no onComplete after onError, so it is called here to give callbacks one end
        // signal for both outcomes.
        onComplete();
    }

    //数据
    @Override
    public void onNext(T t) {
        // A rejected payload is reported through onError, but the stream is not ended, so later
        // items still arrive.
        if (mCallback != null) {
            ExceptionHandle.ResponeThrowable throwable = null;
            if(t instanceof BaseModel){
                BaseModel entity = (BaseModel) t;
                //成功
                if("200".equals(entity.getCode()) || "0".equals(entity.getCode())){
                    // Only the exact strings "200" and "0" count as success, and nothing else
                    // reaches the callback's onNext.
                    mCallback.onNext(t);
                    return;
                }else if("1001".equals(entity.getCode())){//异常数据
                    //token超时
                    if(mApiTokenCallback != null){
                        //登录代码
                        mApiTokenCallback.toLogin();

                        entity.setMessage(BaseApplication.getInstance().getString(R.string.login_again));
                    }
                }
                // Example: with code "1001" and a token callback set, toLogin runs, the message
                // becomes login_again and onError receives code 1001. The code must parse as an
                // int here, or parseInt throws NumberFormatException.
                throwable = new ExceptionHandle.ResponeThrowable(Integer.parseInt(entity.getCode()), entity.getMessage());
            }

            // Items that are not a BaseModel have no code to check, so they always report error
            // 1000 with the unknown-error string.
            if(throwable == null){
                throwable = new ExceptionHandle.ResponeThrowable(1000, BaseApplication.getInstance().getString(R.string.http_error_unknow));
            }
            mCallback.onError(throwable);

        }
    }

    //完成
    @Override
    public void onComplete() {
        if (mCallback != null) mCallback.onCompleted();
    }
}
