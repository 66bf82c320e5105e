/*
 * Lists nearby BLE devices reported by the scan of the inherited uartManager. It connects to the
 * device the user taps. On a successful connect it records that device's MAC and name in the saved
 * device list and opens BleDetailsInfoActivity. Scan results arrive through onScanDeviceResult and
 * are appended to mDevices, which feeds BleScanAdapter. A failed or dropped connection opens
 * BleConnectErrorDialogFragment, whose retry reconnects to the last tapped device. Any connection
 * is dropped when the screen resumes, and both scanning and the connection are stopped on destroy.
 */
package com.example.nfc.base.main.ble;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.example.nfc.base.base.BaseActivity;
import com.example.nfc.base.base.EmptyMvp;
import com.example.nfc.base.blekit.search.SearchResult;
import com.example.nfc.base.databinding.ActivityBleScanBinding;
import com.example.nfc.base.main.ble.adapter.BleScanAdapter;
import com.example.nfc.base.main.ble.fragment.BleConnectErrorDialogFragment;
import com.example.nfc.base.main.ble.model.BleDetailsModel;
import com.example.nfc.base.util.NfcHelper;
import com.example.nfc.base.util.PermissionsApply;
import com.example.nfc.base.util.UserUtils;
import com.example.nfc.base.util.ble.UARTManager;
import com.example.nfc.base.widget.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

public class BleScanActivity extends BaseActivity<EmptyMvp.View, EmptyMvp.Presenter, ActivityBleScanBinding> implements View.OnClickListener {
    /**
     * Scan results in arrival order. Only the refresh icon clears them, and nothing here removes
     * duplicates, so a device reported twice shows up twice.
     */
    private List<SearchResult> mDevices;
    private BleScanAdapter mAdapter;
    private LoadingDialog loadingDialog;
    /**
     * Name and address of the most recently tapped row. They are kept so the error dialog's retry
     * can reconnect to the same device without another tap.
     */
    private String connectName;
    private String connectAddress;

    @Override
    protected ActivityBleScanBinding getViewBinding() {
        return ActivityBleScanBinding.inflate(getLayoutInflater());
    }

    @Override
    public EmptyMvp.Presenter createPresenter() {
        return new EmptyMvp.Presenter();
    }

    @Override
    public void onScanDeviceResult(SearchResult device) {
        // Each result is appended and the whole list is redrawn, not only the new row.
        mDevices.add(device);
        mAdapter.notifyDataSetChanged();

    }

    @Override
    public void onDataReceivedResult(String data) {

    }

    @Override
    public void onConnectionStateChangedResult(boolean isConnected, boolean isConnectCallback) {
        // The loading dialog is dismissed on every state change, including callbacks that are not
        // connect callbacks and are ignored just below.
        loadingDialog.dismiss();
        if (!isConnectCallback) {
            return;
        }
        // Upsert by MAC into the saved list. With saved [{A, "old"}], connecting to A named "X"
        // renames that entry and keeps the size at 1. Connecting to B instead appends {B, name}
        // and gives size 2.
        if (isConnected) {//连接
            List<BleDetailsModel> list = UserUtils.getBleDetails(UserUtils.SP_BLE_DETAILS);
            String connectedDeviceMac = uartManager.getConnectedDeviceMac();
            String connectedDeviceName = uartManager.getConnectedDeviceName();
            boolean isSaved = false;
            for (int i = 0; i < list.size(); i++) {
                BleDetailsModel model = list.get(i);
                if (model.getMac().equals(connectedDeviceMac)) {
                    model.setBleName(connectedDeviceName);
                    isSaved = true;
                    break;
                }
            }
            if (!isSaved) {
                BleDetailsModel newModel = new BleDetailsModel();
                newModel.setMac(connectedDeviceMac);
                newModel.setBleName(connectedDeviceName);
                list.add(newModel);
            }
            // The list is saved before the details screen opens, so the next screen can read the
            // updated entry.
            UserUtils.saveBleDetails(list, UserUtils.SP_BLE_DETAILS);
            startToActivity(this, BleDetailsInfoActivity.class, null);
            Log.d("MainActivity", "UART设备已连接");
        } else {//断开连接
            // The dismiss listener decides between giving up and retrying the connection.
            BleConnectErrorDialogFragment.newInstance(bundle -> {
                // Only a non-null bundle means retry, and the dialog's retry button passes one.
                if (bundle == null) return;
                loadingDialog.show();
                // Reconnects with the name and address stored at the last item tap, with the
                // loading dialog shown again until the next state callback.
                uartManager.connectToDevice(connectName, connectAddress);
            }).show(getSupportFragmentManager());
            Log.d("MainActivity", "UART设备已断开");
        }
    }

    @Override
    public void onRssiUpdateResult(int rssi, int status) {

    }


    @Override
    public void onDataCacheUpdatedResult(String deviceAddress, UARTManager.AdvertisementRecord advertisementRecord) {

    }

    @Override
    public void initView(Bundle savedInstanceState) {
        PermissionsApply.checkPermissions(this, PermissionsApply.permissionsBle);
        binding.includeBar.ivRight.setVisibility(View.VISIBLE);
        binding.includeBar.tvTitle.setText("Device");
        binding.includeBar.ivBack.setOnClickListener(this);
        binding.includeBar.ivRight.setOnClickListener(this);
        // Created before initAdapter so the item click listener and the state callback always find
        // a dialog to show or dismiss.
        loadingDialog = new LoadingDialog(this);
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
    public void onClick(View view) {
        if (view.getId() == binding.includeBar.ivBack.getId()) {
            finish();
        } else if (view.getId() == binding.includeBar.ivRight.getId()) {
            // The refresh icon empties the list, redraws it empty, and restarts the scan, so
            // results start over.
            mDevices.clear();
            mAdapter.notifyDataSetChanged();
            uartManager.restartScan(false);
        }
    }

    public void initAdapter() {
        mDevices = new ArrayList<>();
        mAdapter = new BleScanAdapter();
        mAdapter.submitList(mDevices);
        binding.rvDevices.setLayoutManager(new LinearLayoutManager(this));
        binding.rvDevices.setAdapter(mAdapter);

        // A tap shows the loading dialog, remembers the device, and starts connecting. The outcome
        // comes back through onConnectionStateChangedResult.
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            loadingDialog.show();
            connectName = mDevices.get(position).getName();
            connectAddress = mDevices.get(position).getAddress();
            //连接设备
            uartManager.connectToDevice(connectName, connectAddress);
        });
        // Scanning starts as part of view setup, so results can begin arriving as soon as initView
        // has run.
        uartManager.startScan(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Coming back to this screen, for example from the details screen, drops any current
        // connection. The null check covers a uartManager that is not set.
        if (uartManager != null) {
            uartManager.disconnect();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (uartManager != null) {
            // Scanning is stopped before disconnecting, so no further results reach a destroyed
            // screen.
            uartManager.stopScan();
            uartManager.disconnect();
        }
    }
}
