/*
 * Gives every screen one setup and teardown path. onCreate inflates the binding, attaches the
 * presenter, and joins UARTManager and RxBus before handing over to initView and initData;
 * onDestroy undoes these in reverse. Each lifecycle callback also pushes an event into
 * lifecycleSubject, which backs the LifecycleProvider methods so Rx streams can end with the
 * screen. Start-side events are pushed after super and stop-side events before it, so bound
 * streams see the screen already up or still up. The static hasSubscribers check is shared with
 * the other base classes.
 */
package com.example.nfc.base.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.viewbinding.ViewBinding;

import com.example.nfc.base.main.adapter.CenteredSpinnerAdapter;
import com.example.nfc.base.util.ToastUtils;
import com.example.nfc.base.util.ble.UARTManager;
import com.hannesdorfmann.mosby3.mvp.MvpPresenter;
import com.hannesdorfmann.mosby3.mvp.MvpView;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.RxLifecycle;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.trello.rxlifecycle2.android.RxLifecycleAndroid;

import java.lang.reflect.Method;

import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;

/**
 * Base screen: inflates the view binding, keeps the presenter, listens to UARTManager while it
 * lives (each callback reaches the matching ...Result method on the main thread) and registers
 * with RxBus when the screen has @Subscribe methods.
 */
public abstract class BaseActivity<V extends MvpView, P extends MvpPresenter<V>, VB extends ViewBinding> extends AppCompatActivity
        implements BaseView, UartScreen, LifecycleProvider<ActivityEvent> {
    protected VB binding;
    protected P presenter;
    protected UARTManager uartManager;
    /**
     * A BehaviorSubject replays its latest event, so a stream bound after onResume still learns
     * the current state.
     */
    private final BehaviorSubject<ActivityEvent> lifecycleSubject = BehaviorSubject.create();

    protected abstract VB getViewBinding();

    public abstract P createPresenter();

    /**
     * Order matters here. The binding must exist before setContentView, and the presenter and UART
     * listener must be in place before initView and initData run. The (V) cast is unchecked and
     * only holds when the subclass implements V.
     */
    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lifecycleSubject.onNext(ActivityEvent.CREATE);
        binding = getViewBinding();
        setContentView(binding.getRoot());
        presenter = createPresenter();
        presenter.attachView((V) this);
        uartManager = UARTManager.getInstance(this);
        uartManager.addDataListener(this);
        if (isRegisterEventBus()) {
            RxBus.get().register(this);
        }
        initView(savedInstanceState);
        initData(savedInstanceState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        lifecycleSubject.onNext(ActivityEvent.START);
    }

    @Override
    protected void onResume() {
        super.onResume();
        lifecycleSubject.onNext(ActivityEvent.RESUME);
    }

    @Override
    protected void onPause() {
        lifecycleSubject.onNext(ActivityEvent.PAUSE);
        super.onPause();
    }

    @Override
    protected void onStop() {
        lifecycleSubject.onNext(ActivityEvent.STOP);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        lifecycleSubject.onNext(ActivityEvent.DESTROY);
        // Pairs with the single addDataListener in onCreate, so UARTManager keeps no reference to
        // a destroyed screen.
        uartManager.removeDataListener(this);
        // The reflective check gives the same answer as it did in onCreate, because a class's
        // methods never change, so unregister only runs after a register.
        if (isRegisterEventBus()) {
            RxBus.get().unregister(this);
        }
        presenter.detachView();
        super.onDestroy();
    }

    /** True when the screen declares an RxBus @Subscribe method. */
    @Override
    public boolean isRegisterEventBus() {
        return hasSubscribers(this);
    }

    static boolean hasSubscribers(Object target) {
        for (Method method : target.getClass().getMethods()) {
            if (method.isAnnotationPresent(Subscribe.class)) {
                return true;
            }
        }
        return false;
    }

    /**
     * A non-null bundle is nested under the single extra key "bundle".
     */
    public void startToActivity(Context context, Class<?> cls, Bundle bundle) {
        // context only builds the Intent; the launch always goes through this activity. Without a
        // bundle the extra is absent, and the receiver's getBundleExtra("bundle") gives null.
        Intent it = new Intent(context, cls);
        if (bundle != null) {
            it.putExtra("bundle", bundle);
        }
        startActivity(it);
    }

    public CenteredSpinnerAdapter initSpinner(Spinner spinner, String[] items) {
        CenteredSpinnerAdapter adapter = new CenteredSpinnerAdapter(this, items);
        spinner.setAdapter(adapter);
        return adapter;
    }

    @Override
    public void runOnMainThread(Runnable action) {
        // runOnUiThread runs the action at once when already on the UI thread and posts it
        // otherwise.
        runOnUiThread(action);
    }

    @Override
    public android.app.Activity getContextActivity() {
        return this;
    }

    @Override
    public LifecycleProvider getLifecycleProvider() {
        return this;
    }

    @Override
    public FragmentManager getFragmentManagerByView() {
        return getSupportFragmentManager();
    }

    @Override
    public void showToast(String msg) {
        ToastUtils.showMessage(this, msg);
    }

    @NonNull
    @Override
    public Observable<ActivityEvent> lifecycle() {
        return lifecycleSubject.hide();
    }

    @NonNull
    @Override
    public <T> LifecycleTransformer<T> bindUntilEvent(@NonNull ActivityEvent event) {
        return RxLifecycle.bindUntilEvent(lifecycleSubject, event);
    }

    @NonNull
    @Override
    public <T> LifecycleTransformer<T> bindToLifecycle() {
        // bindActivity ends a stream at the event opposite to the latest one. For example, a
        // stream bound after RESUME ends at PAUSE, and one bound after CREATE ends at DESTROY.
        return RxLifecycleAndroid.bindActivity(lifecycleSubject);
    }
}
