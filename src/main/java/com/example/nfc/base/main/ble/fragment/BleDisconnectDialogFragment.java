/*
 * Bottom-sheet-style dialog for a BLE disconnect, offering cancel or retry. It follows the same
 * pattern as the connect-error dialog. The caller supplies a dismiss listener through newInstance.
 * Cancel closes with dismiss(), and retry closes with dismiss(result), passing an empty but
 * non-null Bundle. The listener can use that bundle to tell the two buttons apart. The MVP
 * presenter and the BLE view callbacks are stubs, so the dialog does no BLE work of its own.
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
import com.example.nfc.base.databinding.FragmentDialogBleDisconnectBinding;
import com.example.nfc.base.util.ble.UARTManager;

public class BleDisconnectDialogFragment extends BaseDialogFragment<EmptyMvp.View, EmptyMvp.Presenter, FragmentDialogBleDisconnectBinding> implements EmptyMvp.View, View.OnClickListener {

    // 提供静态工厂方法
    public static BleDisconnectDialogFragment newInstance(OnDismissListener listener) {
        BleDisconnectDialogFragment fragment = new BleDisconnectDialogFragment();
        fragment.setOnDismissListener(listener);
        return fragment;
    }

    @Override
    protected FragmentDialogBleDisconnectBinding getViewBinding(LayoutInflater inflater, ViewGroup container, boolean attachToRoot) {
        return FragmentDialogBleDisconnectBinding.inflate(inflater, container, attachToRoot);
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
        // Shares the action-sheet style with the other BLE dialogs.
        return R.style.ActionSheetDialogStyle;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // 绑定控件
        binding.btnCancel.setOnClickListener(this);
        binding.btnRetry.setOnClickListener(this);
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
        // Both buttons are handled here and told apart by view id.
        if (view.getId() == binding.btnCancel.getId()) {
            // 取消按钮操作:关闭弹窗页
            dismiss();
        } else if (view.getId() == binding.btnRetry.getId()) {
            // An empty Bundle is enough: its presence, not its contents, marks the retry choice
            // for the listener.
            Bundle result = new Bundle();
            // 关闭弹窗并可以返回一些结果数据
            dismiss(result);
        }
    }
}
