/*
 * Stand-in for the BLE library of blekit/ (not served): the members the app calls, written over
 * Android's Bluetooth LE API. Responses are delivered on the main thread with the codes of
 * blekit/channel/Code.
 */
package com.example.nfc.base.blekit.connect.request;

import com.example.nfc.base.blekit.channel.Code;
import com.example.nfc.base.blekit.connect.response.BleReadRssiResponse;

/** Reads the link's signal strength. */
public class BleReadRssiRequest extends BleRequest {
    private final BleReadRssiResponse response;
    private Integer rssi;

    public BleReadRssiRequest(BleReadRssiResponse response) {
        this.response = response;
    }

    @Override
    protected void process() {
        startTimer(TIMEOUT_MS);
        if (!connection.getGatt().readRemoteRssi()) {
            complete(Code.FAIL);
        }
    }

    @Override
    public void onReadRemoteRssi(int rssi, int status) {
        this.rssi = rssi;
        complete(status == 0 ? Code.SUCCESS : Code.FAIL);
    }

    @Override
    protected void respond(int code) {
        response.onResponse(code, rssi);
    }
}
