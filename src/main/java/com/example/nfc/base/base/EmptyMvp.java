/*
 * A placeholder view and presenter pair for screens that need no MVP logic of their own. View
 * extends the raw BaseLceView type.
 */
package com.example.nfc.base.base;

import com.hannesdorfmann.mosby3.mvp.MvpPresenter;

/**
 * 空的MVP
 */

public class EmptyMvp {
    public interface View extends BaseLceView {
    }

    public static class Presenter extends BasePresenter<View> implements MvpPresenter<View> {

    }

}
