/*
 * Ties a page's setup to its view. onCreateView pushes CREATE_VIEW and inflates the binding;
 * onViewCreated then attaches the presenter, the UART listener and RxBus before calling initView
 * and initData. onDestroyView pushes DESTROY_VIEW and then releases all of these. UART callbacks
 * reach the UI thread through the host activity. An optional RefreshLayout, set from outside,
 * drives the refresh and load-more toggles.
 */
package com.example.nfc.base.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewbinding.ViewBinding;

import com.example.nfc.base.util.ToastUtils;
import com.example.nfc.base.util.ble.UARTManager;
import com.hannesdorfmann.mosby3.mvp.MvpPresenter;
import com.hannesdorfmann.mosby3.mvp.MvpView;
import com.hwangjr.rxbus.RxBus;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.RxLifecycle;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.trello.rxlifecycle2.android.RxLifecycleAndroid;

import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;

/**
 * Base page: like BaseActivity, for the fragments; the view binding lives from onCreateView to
 * onDestroyView, and so do the UARTManager listener and the RxBus registration.
 */
public abstract class BaseFragment<V extends MvpView, P extends MvpPresenter<V>, VB extends ViewBinding> extends Fragment
        implements BaseView, UartScreen, LifecycleProvider<FragmentEvent> {
    protected VB binding;
    protected P presenter;
    protected UARTManager uartManager;
    /**
     * Null until setRefreshLayout is called, so setEnableRefresh and setLoadMoreListener must be
     * called after it.
     */
    private RefreshLayout refreshLayout;
    /**
     * Only CREATE_VIEW and DESTROY_VIEW are ever pushed. So bindUntilEvent completes only for one
     * of those two, and a stream bound while the view exists ends at DESTROY_VIEW.
     */
    private final BehaviorSubject<FragmentEvent> lifecycleSubject = BehaviorSubject.create();

    protected abstract VB getViewBinding(LayoutInflater inflater, ViewGroup container, boolean attachToParent);

    public abstract P createPresenter();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Pushed first, so by onViewCreated the subject already holds CREATE_VIEW.
        lifecycleSubject.onNext(FragmentEvent.CREATE_VIEW);
        binding = getViewBinding(inflater, container, false);
        return binding.getRoot();
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        presenter = createPresenter();
        presenter.attachView((V) this);
        // requireContext throws when the fragment is detached; by onViewCreated it is attached.
        uartManager = UARTManager.getInstance(requireContext());
        uartManager.addDataListener(this);
        if (isRegisterEventBus()) {
            RxBus.get().register(this);
        }
        initView(savedInstanceState);
        initData(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        // Pushed first, so bound streams end before the listener, the bus registration and the
        // presenter are released.
        lifecycleSubject.onNext(FragmentEvent.DESTROY_VIEW);
        uartManager.removeDataListener(this);
        if (isRegisterEventBus()) {
            RxBus.get().unregister(this);
        }
        presenter.detachView();
        super.onDestroyView();
    }

    /** True when the page declares an RxBus @Subscribe method. */
    @Override
    public boolean isRegisterEventBus() {
        return BaseActivity.hasSubscribers(this);
    }

    public void setRefreshLayout(RefreshLayout refreshLayout) {
        this.refreshLayout = refreshLayout;
    }

    public void setEnableRefresh(boolean enable) {
        refreshLayout.setEnableRefresh(enable);
    }

    public void setLoadMoreListener(OnLoadMoreListener listener) {
        // Load-more is switched on before the listener is set, so callers enable and listen in one
        // step.
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setOnLoadMoreListener(listener);
    }

    @Override
    public void runOnMainThread(Runnable action) {
        // Once detached, getActivity is null and the action is dropped, so late UART callbacks do
        // nothing.
        if (getActivity() != null) {
            getActivity().runOnUiThread(action);
        }
    }

    @Override
    public Activity getContextActivity() {
        return getActivity();
    }

    @Override
    public LifecycleProvider getLifecycleProvider() {
        return this;
    }

    @Override
    public FragmentManager getFragmentManagerByView() {
        // The child manager is used, so nested fragments follow this page's lifecycle.
        return getChildFragmentManager();
    }

    @Override
    public void showToast(String msg) {
        ToastUtils.showMessage(getActivity(), msg);
    }

    @NonNull
    @Override
    public Observable<FragmentEvent> lifecycle() {
        return lifecycleSubject.hide();
    }

    @NonNull
    @Override
    public <T> LifecycleTransformer<T> bindUntilEvent(@NonNull FragmentEvent event) {
        return RxLifecycle.bindUntilEvent(lifecycleSubject, event);
    }

    @NonNull
    @Override
    public <T> LifecycleTransformer<T> bindToLifecycle() {
        return RxLifecycleAndroid.bindFragment(lifecycleSubject);
    }
}
