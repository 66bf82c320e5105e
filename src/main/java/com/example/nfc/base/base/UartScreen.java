/*
 * Default methods wrap each UARTManager callback in a lambda handed to runOnMainThread. An
 * implementing screen therefore only supplies runOnMainThread and the matching Result methods.
 */
package com.example.nfc.base.base;

import com.example.nfc.base.blekit.search.SearchResult;
import com.example.nfc.base.util.ble.UARTManager;

/**
 * A screen that listens to UARTManager: each callback reaches the matching ...Result method of
 * BaseViewInit on the main thread.
 */
interface UartScreen extends BaseViewInit, UARTManager.UARTDataListener {
    /**
     * Implementations decide what happens when no UI thread is reachable; BaseFragment, for one,
     * drops the action once detached.
     */
    void runOnMainThread(Runnable action);

    @Override
    default void onScanDevice(SearchResult device) {
        runOnMainThread(() -> onScanDeviceResult(device));
    }

    @Override
    default void onDataReceived(String data) {
        runOnMainThread(() -> onDataReceivedResult(data));
    }

    @Override
    default void onConnectionStateChanged(boolean isConnected, boolean isConnectCallback) {
        runOnMainThread(() -> onConnectionStateChangedResult(isConnected, isConnectCallback));
    }

    @Override
    default void onRssiUpdate(int rssi, int status) {
        runOnMainThread(() -> onRssiUpdateResult(rssi, status));
    }

    @Override
    default void onDataCacheUpdated(String deviceMac, UARTManager.AdvertisementRecord record) {
        runOnMainThread(() -> onDataCacheUpdatedResult(deviceMac, record));
    }
}
