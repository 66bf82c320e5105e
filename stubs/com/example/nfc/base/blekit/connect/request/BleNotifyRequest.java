/*
 * Stand-in for the BLE library of blekit/ (not served): the members the app calls, written over
 * Android's Bluetooth LE API. Responses are delivered on the main thread with the codes of
 * blekit/channel/Code.
 */
package com.example.nfc.base.blekit.connect.request;

import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;

import com.example.nfc.base.blekit.channel.Code;
import com.example.nfc.base.blekit.connect.response.BleNotifyResponse;

import java.util.UUID;

/** Enables notifications on a characteristic and writes its client configuration descriptor. */
public class BleNotifyRequest extends BleRequest {
    private static final UUID CLIENT_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    private final UUID service;
    private final UUID character;
    private final BleNotifyResponse response;

    public BleNotifyRequest(UUID service, UUID character, BleNotifyResponse response) {
        this.service = service;
        this.character = character;
        this.response = response;
    }

    @Override
    protected void process() {
        BluetoothGattCharacteristic characteristic = connection.getCharacteristic(service, character);
        if (characteristic == null || !connection.getGatt().setCharacteristicNotification(characteristic, true)) {
            complete(Code.FAIL);
            return;
        }
        BluetoothGattDescriptor descriptor = characteristic.getDescriptor(CLIENT_CONFIG);
        if (descriptor == null) {
            complete(Code.SUCCESS);
            return;
        }
        startTimer(TIMEOUT_MS);
        descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
        if (!connection.getGatt().writeDescriptor(descriptor)) {
            complete(Code.FAIL);
        }
    }

    @Override
    public void onDescriptorWrite(int status) {
        complete(status == 0 ? Code.SUCCESS : Code.FAIL);
    }

    @Override
    protected void respond(int code) {
        if (code == Code.SUCCESS) {
            connection.addNotifyResponse(service, character, response);
        }
        response.onResponse(code);
    }
}
