/*
 * Gives dialogs the same presenter and RxBus wiring as the screens, but tied to the view: it is
 * set up in onViewCreated and torn down in onDestroyView. It keeps no lifecycle subject and no
 * UART listener of its own; getLifecycleProvider lends out the host activity instead.
 */
package com.example.nfc.base.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewbinding.ViewBinding;

import com.example.nfc.base.util.ToastUtils;
import com.hannesdorfmann.mosby3.mvp.MvpPresenter;
import com.hannesdorfmann.mosby3.mvp.MvpView;
import com.hwangjr.rxbus.RxBus;
import com.trello.rxlifecycle2.LifecycleProvider;

/**
 * Base dialog: inflates the view binding in the style getDialogStyle names and hands a result
 * bundle to its OnDismissListener through dismiss(Bundle).
 */
public abstract class BaseDialogFragment<V extends MvpView, P extends MvpPresenter<V>, VB extends ViewBinding> extends DialogFragment
        implements BaseView, BaseViewInit {
    protected VB binding;
    protected P presenter;
    /**
     * Null until setOnDismissListener is called. Only dismiss(Bundle) invokes it, so a plain
     * dismiss() passes no result.
     */
    private OnDismissListener onDismissListener;

    public interface OnDismissListener {
        void onDismiss(Bundle bundle);
    }

    protected abstract VB getViewBinding(LayoutInflater inflater, ViewGroup container, boolean attachToRoot);

    public abstract P createPresenter();

    public abstract int getDialogStyle();

    public void setOnDismissListener(OnDismissListener listener) {
        this.onDismissListener = listener;
    }

    /** Closes the dialog after handing the bundle to the listener. */
    public void dismiss(Bundle bundle) {
        // The listener runs while the dialog is still showing. With no listener the bundle is
        // dropped and the dialog just closes.
        if (onDismissListener != null) {
            onDismissListener.onDismiss(bundle);
        }
        dismiss();
    }

    public void show(FragmentManager manager) {
        // The tag is the simple class name, so two instances of one dialog class share a tag.
        show(manager, getClass().getSimpleName());
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle must come before the dialog is built, which is why it sits in onCreate.
        setStyle(STYLE_NO_TITLE, getDialogStyle());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view itself.
        binding = getViewBinding(inflater, container, false);
        return binding.getRoot();
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Created here rather than in onCreate, so the binding already exists when the presenter
        // attaches.
        presenter = createPresenter();
        presenter.attachView((V) this);
        if (isRegisterEventBus()) {
            RxBus.get().register(this);
        }
        initView(savedInstanceState);
        initData(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        if (isRegisterEventBus()) {
            RxBus.get().unregister(this);
        }
        presenter.detachView();
        super.onDestroyView();
    }

    /** True when the dialog declares an RxBus @Subscribe method. */
    @Override
    public boolean isRegisterEventBus() {
        return BaseActivity.hasSubscribers(this);
    }

    @Override
    public Activity getContextActivity() {
        return getActivity();
    }

    /** The hosting screen's lifecycle. */
    @Override
    public LifecycleProvider getLifecycleProvider() {
        // The host activity must implement LifecycleProvider or this cast throws. Before attach or
        // after detach, getActivity is null.
        return (LifecycleProvider) getActivity();
    }

    @Override
    public FragmentManager getFragmentManagerByView() {
        // The child manager is used, so nested fragments follow this dialog's lifecycle.
        return getChildFragmentManager();
    }

    @Override
    public void showToast(String msg) {
        ToastUtils.showMessage(getActivity(), msg);
    }
}
