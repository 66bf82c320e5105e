/*
 * Stand-in for the BLE library of blekit/ (not served): the members the app calls, written over
 * Android's Bluetooth LE API. Responses are delivered on the main thread with the codes of
 * blekit/channel/Code.
 */
package com.example.nfc.base.blekit;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.example.nfc.base.blekit.channel.Code;
import com.example.nfc.base.blekit.connect.BleConnection;
import com.example.nfc.base.blekit.connect.options.BleConnectOptions;
import com.example.nfc.base.blekit.connect.request.BleConnectRequest;
import com.example.nfc.base.blekit.connect.request.BleNotifyRequest;
import com.example.nfc.base.blekit.connect.request.BleReadRssiRequest;
import com.example.nfc.base.blekit.connect.request.BleWriteRequest;
import com.example.nfc.base.blekit.connect.response.BleConnectResponse;
import com.example.nfc.base.blekit.connect.response.BleNotifyResponse;
import com.example.nfc.base.blekit.connect.response.BleReadRssiResponse;
import com.example.nfc.base.blekit.connect.response.BleWriteResponse;
import com.example.nfc.base.blekit.search.SearchRequest;
import com.example.nfc.base.blekit.search.SearchResult;
import com.example.nfc.base.blekit.search.response.SearchResponse;

import java.util.UUID;

/**
 * Searches for BLE devices and runs GATT operations on them by MAC. Links are kept per MAC for the
 * whole process, so every client reaches the same connection.
 */
public class BluetoothClient {
    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Search search;

    public BluetoothClient(Context context) {
        this.context = context.getApplicationContext();
    }

    /** Scans request.getTimes() times for request.getDuration() ms each; a running search is cancelled first. */
    public void search(SearchRequest request, SearchResponse response) {
        stopSearch();
        search = new Search(request, response);
        search.start();
    }

    public void stopSearch() {
        if (search != null) {
            search.cancel();
            search = null;
        }
    }

    public void connect(String mac, BleConnectOptions options, BleConnectResponse response) {
        BleConnection.obtain(context, mac).add(new BleConnectRequest(options, response));
    }

    public void disconnect(String mac) {
        BleConnection connection = BleConnection.find(mac);
        if (connection != null) {
            connection.disconnect();
        }
    }

    public void refreshCache(String mac) {
        BleConnection connection = BleConnection.find(mac);
        if (connection != null) {
            connection.refreshCache();
        }
    }

    public void notify(String mac, UUID service, UUID character, BleNotifyResponse response) {
        BleConnection connection = BleConnection.find(mac);
        if (connection == null) {
            response.onResponse(Code.FAIL);
        } else {
            connection.add(new BleNotifyRequest(service, character, response));
        }
    }

    public void write(String mac, UUID service, UUID character, byte[] value, BleWriteResponse response) {
        write(mac, service, character, value, false, response);
    }

    public void writeNoRsp(String mac, UUID service, UUID character, byte[] value, BleWriteResponse response) {
        write(mac, service, character, value, true, response);
    }

    private void write(String mac, UUID service, UUID character, byte[] value, boolean noResponse, BleWriteResponse response) {
        BleConnection connection = BleConnection.find(mac);
        if (connection != null) {
            connection.add(new BleWriteRequest(service, character, value, noResponse, response));
        } else if (response != null) {
            response.onResponse(Code.FAIL);
        }
    }

    public void readRssi(String mac, BleReadRssiResponse response) {
        BleConnection connection = BleConnection.find(mac);
        if (connection == null) {
            response.onResponse(Code.FAIL, null);
        } else {
            connection.add(new BleReadRssiRequest(response));
        }
    }

    /** One search: a run of LE scans, each stopped after the request's duration. */
    private class Search implements BluetoothAdapter.LeScanCallback, Runnable {
        private final SearchRequest request;
        private final SearchResponse response;
        private final BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        private int round;
        private boolean active = true;

        Search(SearchRequest request, SearchResponse response) {
            this.request = request;
            this.response = response;
        }

        void start() {
            response.onSearchStarted();
            nextRound();
        }

        private void nextRound() {
            if (round++ >= request.getTimes() || adapter == null || !adapter.startLeScan(this)) {
                active = false;
                if (search == this) {
                    search = null;
                }
                response.onSearchStopped();
                return;
            }
            handler.postDelayed(this, request.getDuration());
        }

        @Override
        public void run() {
            adapter.stopLeScan(this);
            nextRound();
        }

        void cancel() {
            active = false;
            handler.removeCallbacks(this);
            if (adapter != null) {
                adapter.stopLeScan(this);
            }
            response.onSearchCanceled();
        }

        @Override
        public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
            handler.post(() -> {
                if (active) {
                    response.onDeviceFounded(new SearchResult(device, rssi, scanRecord));
                }
            });
        }
    }
}
