/*
 * Stand-in for the BLE library of blekit/ (not served): the members the app calls, written over
 * Android's Bluetooth LE API. Responses are delivered on the main thread with the codes of
 * blekit/channel/Code.
 */
package com.example.nfc.base.blekit.connect.request;

import android.bluetooth.BluetoothGattCharacteristic;

import com.example.nfc.base.blekit.channel.Code;
import com.example.nfc.base.blekit.connect.response.BleWriteResponse;

import java.util.UUID;

/** Writes a value to a characteristic, with or without the device's response. */
public class BleWriteRequest extends BleRequest {
    private final UUID service;
    private final UUID character;
    private final byte[] value;
    private final boolean noResponse;
    private final BleWriteResponse response;

    public BleWriteRequest(UUID service, UUID character, byte[] value, boolean noResponse, BleWriteResponse response) {
        this.service = service;
        this.character = character;
        this.value = value;
        this.noResponse = noResponse;
        this.response = response;
    }

    @Override
    protected void process() {
        BluetoothGattCharacteristic characteristic = connection.getCharacteristic(service, character);
        if (characteristic == null) {
            complete(Code.FAIL);
            return;
        }
        startTimer(TIMEOUT_MS);
        characteristic.setValue(value);
        characteristic.setWriteType(noResponse ? BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE
                : BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT);
        if (!connection.getGatt().writeCharacteristic(characteristic)) {
            complete(Code.FAIL);
        }
    }

    @Override
    public void onCharacteristicWrite(int status) {
        complete(status == 0 ? Code.SUCCESS : Code.FAIL);
    }

    @Override
    protected void respond(int code) {
        if (response != null) {
            response.onResponse(code);
        }
    }
}
