/*
 * Lazily creates one shared BluetoothClient with double-checked locking and sends writes to the
 * device address and the service and characteristic UUIDs held in Constant.
 */
package com.example.nfc.base.util;

import com.example.nfc.base.BaseApplication;
import com.example.nfc.base.base.Constant;
import com.example.nfc.base.blekit.BluetoothClient;
import com.example.nfc.base.blekit.connect.response.BleWriteResponse;

public class ClientManager {
    private static BluetoothClient mClient;

    /**
     * The client is built on first use from the application instance and reused by every later
     * write.
     */
    public static BluetoothClient getClient(){
        if ( mClient ==null){
            synchronized (ClientManager.class){
                if (mClient ==null){
                    mClient = new BluetoothClient(BaseApplication.getInstance());
                }
            }
        }
        return  mClient;
    }




    /**
     * A null response is replaced by a no-op callback, so the client always gets a listener for
     * acknowledged writes.
     */
    public static void msgWrite(byte[] date, BleWriteResponse response) {

        if (null == response) {
            getClient().write(Constant.MAC, Constant.BleType.serviceUUID, Constant.BleType.characterUUID, date, new BleWriteResponse() {
                @Override
                public void onResponse(int i) {

                }
            });
        } else {
            getClient().write(Constant.MAC, Constant.BleType.serviceUUID, Constant.BleType.characterUUID, date, response);
        }
    }


    /**
     * Unlike msgWrite, the response is passed on unchanged, including null.
     */
    public static void writeNoRsp(byte[] date, BleWriteResponse response) {
        getClient().writeNoRsp(Constant.MAC, Constant.BleType.serviceUUID, Constant.BleType.characterUUID, date,response);
    }




}
