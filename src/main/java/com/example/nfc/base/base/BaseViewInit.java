/*
 * Callback contract for screens: a flag for event bus registration, then setup steps that receive
 * the saved state, then Bluetooth results. These results cover scan hits, connection changes,
 * signal strength, cached advertisement records per device address and received signalling text.
 */
package com.example.nfc.base.base;

import android.os.Bundle;

import com.example.nfc.base.blekit.search.SearchResult;
import com.example.nfc.base.util.ble.UARTManager;

public interface BaseViewInit {

    boolean isRegisterEventBus();

    void initView(Bundle savedInstanceState);

    void initData(Bundle savedInstanceState);

    /**
     * 蓝牙回调
     * @param device
     */
    void onScanDeviceResult(SearchResult device);

    /**
     * The second flag tells whether the change arrived through a connect callback.
     */
    void onConnectionStateChangedResult(boolean isConnected, boolean isConnectCallback);

    void onRssiUpdateResult(int rssi, int status);

    /**
     * 采集的device address和advertisement record.
     *
     * @param deviceAddress
     * @param advertisementRecord
     */
    void onDataCacheUpdatedResult(String deviceAddress, UARTManager.AdvertisementRecord advertisementRecord);

    /**
     * 接收到的信令数据
     * @param data
     */
    void onDataReceivedResult(String data);
}
