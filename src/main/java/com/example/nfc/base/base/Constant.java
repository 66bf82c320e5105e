/*
 * Shared SharedPreferences key names, Bluetooth identifiers and event tag strings. MAC is the one
 * mutable value: ClientManager reads it as the target address on every write.
 */
package com.example.nfc.base.base;

import java.util.UUID;

public class Constant {
    //保存Sp的名称
    public static final String SP_ID = "SP_ID";
    public static final String SP_TOKEN = "SP_TOKEN";
    public static final String SP_USERNICK = "SP_USERNICK";
    public static final String SP_BLE_NAME = "BleDetails";

    /**
     * Starts as null and is read at each write call, so a write uses whatever address is stored at
     * that moment.
     */
    public static String MAC = null;

    //无需改动蓝牙设备常量
    public static class BleType {
        /**
         * ClientManager pairs this with serviceUUID as the characteristic for both write helpers.
         */
        public static final UUID characterUUID = UUID.fromString("6e400002-b5a3-f393-e0a9-e50e24dcca9e");
        public static final UUID serviceUUID = UUID.fromString("6e400001-b5a3-f393-e0a9-e50e24dcca9e");
        public static final UUID characterNotifyUUID = UUID.fromString("0000ff02-0000-1000-8000-00805f9b34fb");
    }

    /**
     * This is a non-static inner class, but its fields are compile-time constants, so they can be
     * read as Constant.EventType.NAME without an instance.
     */
    public final class EventType {
        /**
         * 采集业务requests.
         */
        public static final String TAG_DATALOGGER_DATA_RECEIVED = "TAG_DATALOGGER_DATA_RECEIVED";
        public static final String TAG_DATA_CACHE_UPDATED = "TAG_DATA_CACHE_UPDATED";
        public static final String TAG_REQUEST_DATALOGGER_DATA = "TAG_REQUEST_DATALOGGER_DATA";
    }
}
