/*
 * Gives one lazily created BluetoothClient, built on the application instance, to the whole app.
 * Both write helpers always send to Constant.MAC on the fixed service and write characteristic
 * from Constant.BleType. When the caller passes a null callback, they put in a no-op one.
 */
package com.example.nfc.base.blekit;

import com.example.nfc.base.BaseApplication;
import com.example.nfc.base.base.Constant;
import com.example.nfc.base.blekit.connect.response.BleWriteResponse;

public class ClientManager {

    private static BluetoothClient mClient;

    public static BluetoothClient getClient() {
        // The outer check skips locking once the client exists, and the inner check stops two
        // threads that both saw null from building two clients.
        if (mClient == null) {
            synchronized (ClientManager.class) {
                if (mClient == null) {
                    mClient = new BluetoothClient(BaseApplication.getInstance());
                }
            }
        }
        return mClient;
    }

    public static void msgWrite(byte[] bytes, BleWriteResponse response) {
        if (response == null) {
            // A null response is swapped for a no-op, so the client always gets a non-null
            // callback.
            ClientManager.getClient().write(Constant.MAC, Constant.BleType.serviceUUID, Constant.BleType.characterUUID, bytes, new BleWriteResponse() {
                @Override
                public void onResponse(int code) {

                }
            });
        } else {
            ClientManager.getClient().write(Constant.MAC, Constant.BleType.serviceUUID, Constant.BleType.characterUUID, bytes, response);
        }
    }

    /**
     * Same address, service and characteristic as msgWrite, but it calls the client's writeNoRsp
     * and applies the same null-callback handling.
     */
    public static void writeNoRsp(byte[] value, BleWriteResponse response) {
        if (response == null) {
            ClientManager.getClient().writeNoRsp(Constant.MAC, Constant.BleType.serviceUUID, Constant.BleType.characterUUID, value, new BleWriteResponse() {
                @Override
                public void onResponse(int code) {

                }
            });
        } else {
            ClientManager.getClient().writeNoRsp(Constant.MAC, Constant.BleType.serviceUUID, Constant.BleType.characterUUID, value, response);
        }
    }
}
