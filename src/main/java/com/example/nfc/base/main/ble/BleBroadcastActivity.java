/*
 * Lists BLE devices reported by the inherited uartManager scan and opens the broadcast details
 * screen for a tapped one. initAdapter builds the list and starts the scan, and each result is
 * appended as it arrives. The right bar icon clears the list and restarts scanning, and leaving
 * the screen stops the scan and disconnects.
 */
package com.example.nfc.base.main.ble;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.example.nfc.base.base.BaseActivity;
import com.example.nfc.base.base.EmptyMvp;
import com.example.nfc.base.blekit.search.SearchResult;
import com.example.nfc.base.databinding.ActivityBleBroadcastBinding;
import com.example.nfc.base.main.ble.adapter.BleScanAdapter;
import com.example.nfc.base.util.NfcHelper;
import com.example.nfc.base.util.PermissionsApply;
import com.example.nfc.base.util.ble.UARTManager;

import java.util.ArrayList;
import java.util.List;

public class BleBroadcastActivity extends BaseActivity<EmptyMvp.View, EmptyMvp.Presenter, ActivityBleBroadcastBinding> implements View.OnClickListener {

    private BleScanAdapter mAdapter;
    private List<SearchResult> mDevices;


    @Override
    public EmptyMvp.Presenter createPresenter() {
        return new EmptyMvp.Presenter();
    }

    @Override
    protected ActivityBleBroadcastBinding getViewBinding() {
        return ActivityBleBroadcastBinding.inflate(getLayoutInflater());
    }

    /**
     * Results are appended in arrival order with no check for a device already listed, and then
     * the whole list is redrawn.
     */
    @Override
    public void onScanDeviceResult(SearchResult device) {
        //这里直接显示收到的设备
        mDevices.add(device);
        mAdapter.notifyDataSetChanged();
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
    public void initView(Bundle savedInstanceState) {
        // Bluetooth permissions are checked first, ahead of initAdapter, which starts the scan at
        // its end.
        PermissionsApply.checkPermissions(this, PermissionsApply.permissionsBle);
        binding.includeBar.tvTitle.setText("Device");
        binding.includeBar.ivBack.setOnClickListener(this);
        binding.includeBar.ivRight.setVisibility(View.VISIBLE);
        binding.includeBar.ivRight.setOnClickListener(this);
        initAdapter();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        NfcHelper.getInstance().init(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == binding.includeBar.ivBack.getId()) {
            finish();
        } else if (v.getId() == binding.includeBar.ivRight.getId()) {
            // The list is emptied and redrawn before restartScan(true), so only devices reported
            // after the refresh appear.
            mDevices.clear();
            mAdapter.notifyDataSetChanged();
            uartManager.restartScan(true);
        }

    }

    public void initAdapter() {
        mDevices = new ArrayList<>();
        mAdapter = new BleScanAdapter();

        // The adapter is given mDevices, and each later add or clear on mDevices is followed by
        // notifyDataSetChanged to redraw it.
        mAdapter.submitList(mDevices);
        binding.rvDevices.setLayoutManager(new LinearLayoutManager(this));
        binding.rvDevices.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            Bundle bundle = new Bundle();
            // The position is looked up in mDevices, so the adapter must show the same items in
            // the same order. The address goes under the key "address" inside the bundle that the
            // details screen reads.
            bundle.putString("address", mDevices.get(position).getAddress());
            startToActivity(this, BleBroadcastDetailsActivity.class, bundle);
        });
        uartManager.startScan(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // uartManager is inherited and is checked for null before the scan stops and any
        // connection closes.
        if (uartManager != null) {
            uartManager.stopScan();
            uartManager.disconnect();
        }
    }
}
