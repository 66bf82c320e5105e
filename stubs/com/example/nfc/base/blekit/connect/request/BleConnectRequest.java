/*
 * Stand-in for the BLE library of blekit/ (not served): the members the app calls, written over
 * Android's Bluetooth LE API. Responses are delivered on the main thread with the codes of
 * blekit/channel/Code.
 */
package com.example.nfc.base.blekit.connect.request;

import com.example.nfc.base.blekit.channel.Code;
import com.example.nfc.base.blekit.connect.options.BleConnectOptions;
import com.example.nfc.base.blekit.connect.response.BleConnectResponse;

/** Connects and discovers the services, retrying each step as the options say. */
public class BleConnectRequest extends BleRequest {
    private final BleConnectOptions options;
    private final BleConnectResponse response;
    private int connectTries;
    private int discoverTries;
    private boolean discovering;

    public BleConnectRequest(BleConnectOptions options, BleConnectResponse response) {
        this.options = options;
        this.response = response;
    }

    @Override
    protected void process() {
        if (connection.isConnected()) {
            if (connection.getProfile() != null) {
                complete(Code.SUCCESS);
            } else {
                discover();
            }
            return;
        }
        connectTries++;
        discovering = false;
        startTimer(options.getConnectTimeout());
        connection.openGatt();
    }

    private void discover() {
        discoverTries++;
        discovering = true;
        startTimer(options.getServiceDiscoverTimeout());
        if (!connection.getGatt().discoverServices()) {
            retryOrFail(Code.FAIL);
        }
    }

    private void retryOrFail(int code) {
        if (discovering && connection.isConnected() && discoverTries <= options.getServiceDiscoverRetry()) {
            discover();
        } else if (!discovering && connectTries <= options.getConnectRetry()) {
            connection.closeGatt();
            process();
        } else {
            connection.closeGatt();
            complete(code);
        }
    }

    @Override
    protected void onTimeout() {
        retryOrFail(Code.TIMEOUT);
    }

    @Override
    public void onConnectionStateChange(boolean connected) {
        if (connected && !discovering) {
            discover();
        } else if (!connected) {
            discovering = false;
            retryOrFail(Code.FAIL);
        }
    }

    @Override
    public void onServicesDiscovered(int status) {
        if (status == 0) {
            connection.setProfileFromGatt();
            complete(Code.SUCCESS);
        } else {
            retryOrFail(Code.FAIL);
        }
    }

    @Override
    protected void respond(int code) {
        response.onResponse(code, code == Code.SUCCESS ? connection.getProfile() : null);
    }
}
