/*
 * Mosby presenter base that adds one helper, which turns a string resource id into text through
 * StringUtils.
 */
package com.example.nfc.base.base;

import com.example.nfc.base.util.StringUtils;
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter;
import com.hannesdorfmann.mosby3.mvp.MvpView;

public class BasePresenter<V extends MvpView> extends MvpBasePresenter<V> {
    /**
     * 获取资源
     *
     * @param res
     * @return
     */
    public String getResourcesString(int res) {
        return StringUtils.getString(res);
    }
}
