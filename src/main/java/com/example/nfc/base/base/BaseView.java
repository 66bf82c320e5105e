/*
 * MVP view contract that lets a presenter reach the host Activity, an RxLifecycle provider, a
 * FragmentManager and toast display.
 */
package com.example.nfc.base.base;

import android.app.Activity;

import androidx.fragment.app.FragmentManager;

import com.hannesdorfmann.mosby3.mvp.MvpView;
import com.trello.rxlifecycle2.LifecycleProvider;

public interface BaseView extends MvpView {

    Activity getContextActivity();

    LifecycleProvider getLifecycleProvider();

    FragmentManager getFragmentManagerByView();

    void showToast(String msg);
}
