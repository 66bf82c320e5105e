/*
 * Holds one process-wide ApiClient behind a lazily created singleton, builds Retrofit service
 * proxies from it, and subscribes request Observables so work runs on the RxJava IO scheduler and
 * results arrive on the Android main thread. Every subscribe variant wraps the caller's
 * ApiCallback in an ApiObserver that shares the client's token callback. All but the plainest
 * variant also tie the stream to an activity or fragment lifecycle, so it is cut off at a
 * lifecycle event.
 */
package com.example.nfc.base.http;

import com.example.nfc.base.base.BaseModel;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.trello.rxlifecycle2.android.FragmentEvent;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

/**
 * 简单对retrofit进行了再封装。
 **/

public class ApiManager {
    /**
     * Marked volatile so that the double-checked lock in getInstance hands other threads a fully
     * constructed instance.
     */
    private static volatile ApiManager mInstance; //单例ApiManager
    /**
     * Replaceable through setApiHttp, and service proxies and observers created after that use the
     * new client.
     */
    private ApiClient mapiClient;

    /**
     * Defaults the timeout to 20, with no token callback and isPrint false.
     */
    public static ApiManager getInstance(String baseurl) {
        return getInstance(baseurl, 20,null,false);
    }

    public static ApiManager getInstance(String baseurl, ApiTokenCallback tokenCallback, boolean isPrint) {
        return getInstance(baseurl, 20,tokenCallback,isPrint);
    }

    /**
     * Only the first call's arguments take effect: once mInstance exists, later calls return it
     * unchanged even with a different baseurl, timeout or token callback.
     */
    public static ApiManager getInstance(String baseurl, int timeOut, ApiTokenCallback tokenCallback, boolean isPrint) {
        if (mInstance == null) {
            synchronized (ApiManager.class) {
                if (mInstance == null) {
                    mInstance = new ApiManager(baseurl, timeOut,tokenCallback,isPrint);
                }
            }
        }
        return mInstance;
    }

    /**
     * Private, so the only way to get an instance is through getInstance.
     */
    private ApiManager(String baseUrl, int timeOut, ApiTokenCallback tokenCallback, boolean isPrint) {
        mapiClient = new ApiClient(baseUrl, timeOut,tokenCallback,isPrint);
    }

    public ApiClient getApiHttp() {
        return mapiClient;
    }
    public void setApiHttp(ApiClient mapiHttp) {
        this.mapiClient = mapiHttp;
    }
    /**
     * Each call asks the current client's Retrofit for a new proxy of the given interface.
     */
    public <T> T getApiService(Class<T> service) {
        return mapiClient.getRetrofit().create(service);
    }
    /**
     * Reads the token callback from the client each time an observer is built, so a client swapped
     * in with setApiHttp is picked up.
     */
    public <T> ApiObserver<T> getApiObserver(ApiCallback<T> apiCallback){
        return new ApiObserver<>(apiCallback, mapiClient.getApiTokenCallback());
    }
    /**
     * 根据传入的Observable设置订阅规则(请求在IO线程执行，回调在主线程执行)
     */
    public <T> void subscribe(Observable<T> ob, ApiCallback<T> apiCallback) {
        // Has no lifecycle binding, so only the Disposable handed to ApiCallback.start can cancel
        // this request.
        ob.subscribeOn(Schedulers.io())// 订阅事件发生的线程
                .observeOn(AndroidSchedulers.mainThread())// 观察者收到事件响应的线程
                .subscribe(getApiObserver(apiCallback));
    }
    public <T> void subscribe(Observable<T> ob, LifecycleProvider lifecycleProvider, ApiCallback<T> apiCallback) {
        // bindToLifecycle lets the provider pick the ending event that matches the state it is in
        // when this is called.
        ob.subscribeOn(Schedulers.io())// 订阅事件发生的线程
                .observeOn(AndroidSchedulers.mainThread())// 观察者收到事件响应的线程
                .compose(lifecycleProvider.bindToLifecycle())
                .subscribe(getApiObserver(apiCallback));
    }
    public <T> void subscribeActivity(Observable<T> ob, LifecycleProvider<ActivityEvent> lifecycleProvider, ApiCallback<T> apiCallback) {
        // Ends the stream at DESTROY, whatever state the activity is in when this is called.
        ob.compose(lifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY))// 退出后取消订阅
                .subscribeOn(Schedulers.io())// 订阅事件发生的线程
                .observeOn(AndroidSchedulers.mainThread())// 观察者收到事件响应的线程
                .subscribe(getApiObserver(apiCallback));
    }

    /**
     * Ends at DESTROY_VIEW, which comes before the fragment's own DESTROY.
     */
    public <T> void subscribeFragment(Observable<T> ob, LifecycleProvider<FragmentEvent> lifecycleProvider, ApiCallback<T> apiCallback) {
        ob.compose(lifecycleProvider.bindUntilEvent(FragmentEvent.DESTROY_VIEW))// 退出后取消订阅
                .subscribeOn(Schedulers.io())// 订阅事件发生的线程
                .observeOn(AndroidSchedulers.mainThread())// 观察者收到事件响应的线程
                .subscribe(getApiObserver(apiCallback));
    }

    /**
     * repeatWhen resubscribes to ob each time the Observable returned by function emits, and the
     * whole stream completes when that Observable completes. Because repeatWhen sits after
     * subscribeOn, each repeat also subscribes on the IO scheduler. Each poll result passes
     * through ApiObserver.onNext, so its code is checked every time. The binding is fixed to
     * ActivityEvent.DESTROY.
     */
    public <T> void subscribeRepeat(Observable<BaseModel<T>> ob, Function<Observable<Object>, ObservableSource<?>> function, LifecycleProvider lifecycleProvider, ApiCallback<BaseModel<T>> apiCallback) {
        ob.subscribeOn(Schedulers.io())// 订阅事件发生的线程
                //轮询处理
                .repeatWhen(function)
                .observeOn(AndroidSchedulers.mainThread())//观察者收到事件响应的线程
                .compose(lifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY))// 退出后取消订阅
                .subscribe(getApiObserver(apiCallback));
    }

    /**
     * Polls in the same way as subscribeRepeat but without the BaseModel bound on T. The handler
     * function receives a signal each time a pass of ob completes.
     */
    public <T> void subscribeRepeatFragment(Observable<T> ob, Function<Observable<Object>, ObservableSource<?>> function,
                                            LifecycleProvider<FragmentEvent> lifecycleProvider, ApiCallback<T> apiCallback) {
        // The stream stops once the fragment view is destroyed, so polling does not continue after
        // the view is gone. The lifecycle binding wraps the repeat, as in subscribeRepeat.
        ob.subscribeOn(Schedulers.io())// 订阅事件发生的线程
                .repeatWhen(function)//轮询处理
                .observeOn(AndroidSchedulers.mainThread())// 观察者收到事件响应的线程
                .compose(lifecycleProvider.bindUntilEvent(FragmentEvent.DESTROY_VIEW))// 退出后取消订阅
                .subscribe(getApiObserver(apiCallback));
    }
}
