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
     * @param data
     */
    void onScanDeviceResult(SearchResult data);

    void onConnectionStateChangedResult(boolean isConnected, boolean isConnectedSuccess);

    void onRssiUpdateResult(int rssi, int status);

    /**
     * 采集的device name和advertisement record.
     *
     * @param deviceName
     * @param advertisementRecord
     */
    void onDataCacheUpdatedResult(String deviceName, UARTManager.AdvertisementRecord advertisementRecord);

    /**
     * 接收到的信令数据
     * @param data
     */
    void onDataReceivedResult(String data);
}
