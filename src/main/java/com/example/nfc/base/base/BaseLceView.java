/*
 * View contract for loading, content and error screens. It is typed by the data M that showContent
 * receives, and every call carries the same pullToRefresh flag.
 */
package com.example.nfc.base.base;

import androidx.fragment.app.FragmentManager;

/**
 * LCE 视图
 */

public interface BaseLceView<M> extends BaseView {

    /**
     * 显示loadingview
     *
     * @param pullToRefresh
     */
    void showLoading(boolean pullToRefresh);

    /**
     * 显示错误
     *
     * @param pullToRefresh
     * @param errorCode
     * @param msg
     */
    void showError(boolean pullToRefresh, int errorCode, String msg);

    /**
     * 显示内容
     *
     * @param pullToRefresh
     * @param data
     */
    void showContent(boolean pullToRefresh, M data);

    /**
     * 加载数据
     *
     * @param pullToRefresh
     */
    void loadData(boolean pullToRefresh);

    /**
     * Redeclares the BaseView method and adds no behaviour of its own.
     */
    @Override
    FragmentManager getFragmentManagerByView();

}
