/*
 * Bottom-sheet-style dialog that displays a path passed in through newInstance and closes when its
 * only button is pressed. The path travels in the fragment arguments and is written into tvLink
 * during initView. Unlike the other BLE dialogs, it takes no dismiss listener and returns no
 * result. The presenter and the BLE view callbacks are empty stubs.
 */
package com.example.nfc.base.main.ble.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.nfc.base.R;
import com.example.nfc.base.base.BaseDialogFragment;
import com.example.nfc.base.base.EmptyMvp;
import com.example.nfc.base.blekit.search.SearchResult;
import com.example.nfc.base.databinding.FragmentDialogBleDownloadBinding;
import com.example.nfc.base.util.ble.UARTManager;

public class BleDownloadDialogFragment extends BaseDialogFragment<EmptyMvp.View, EmptyMvp.Presenter, FragmentDialogBleDownloadBinding> implements EmptyMvp.View, View.OnClickListener {

    // 提供静态工厂方法
    public static BleDownloadDialogFragment newInstance(String path) {
        BleDownloadDialogFragment fragment = new BleDownloadDialogFragment();
        Bundle args = new Bundle();
        // Stored in the arguments so initView can read it back when the view is built.
        args.putString("path", path);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected FragmentDialogBleDownloadBinding getViewBinding(LayoutInflater inflater, ViewGroup container, boolean attachToRoot) {
        return FragmentDialogBleDownloadBinding.inflate(inflater, container, attachToRoot);
    }

    @Override
    public void onScanDeviceResult(SearchResult device) {

    }

    @Override
    public void onDataReceivedResult(String data) {

    }

    @Override
    public void onConnectionStateChangedResult(boolean isConnected, boolean isConnectCallback) {

    }

    @Override
    public void onRssiUpdateResult(int rssi, int status) {

    }

    @Override
    public void onDataCacheUpdatedResult(String deviceAddress, UARTManager.AdvertisementRecord advertisementRecord) {

    }

    @Override
    public EmptyMvp.Presenter createPresenter() {
        return new EmptyMvp.Presenter();
    }

    @Override
    public int getDialogStyle() {
        return R.style.ActionSheetDialogStyle;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // 绑定控件
        binding.btnRetry.setOnClickListener(this);
        // getArguments is null unless the dialog was created with newInstance.
        String path = getArguments().getString("path");
        // Concatenating with an empty string turns a null path into the text "null" instead of
        // failing.
        binding.tvLink.setText(path + "");
    }


    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void loadData(boolean pullToRefresh) {

    }

    @Override
    public void showLoading(boolean pullToRefresh) {

    }

    @Override
    public void showContent(boolean pullToRefresh, Object data) {

    }

    @Override
    public void showError(boolean pullToRefresh, int errorType, String msg) {

    }

    @Override
    public void onClick(View view) {
        // Only the retry button has a listener, and pressing it just closes the dialog.
        if (view.getId() == binding.btnRetry.getId()) {
            // 关闭弹窗页
            dismiss();
        }
    }
}
