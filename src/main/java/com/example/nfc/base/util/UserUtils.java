/*
 * Saves and loads lists of BleDetailsModel as JSON strings in the preferences store named by
 * Constant.SP_BLE_NAME, under a key the caller chooses. Saving null, a serialisation error and
 * clearing all write an empty string. Loading turns a null, empty or unparseable value into an
 * empty list, so getBleDetails never returns null.
 */
package com.example.nfc.base.util;

import com.example.nfc.base.base.Constant;
import com.example.nfc.base.main.ble.model.BleDetailsModel;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class UserUtils {

    // ble连接设备信息
    public static final String SP_BLE_DETAILS = "SP_BLE_DETAILS";

    // nfc连接设备信息
    public static final String SP_NFC_DETAILS = "sp_NFC_Details";

    public static void saveBleDetails(List<BleDetailsModel> listModel, String saveName) {
        if (listModel == null) {
            SPUtils.getInstance(Constant.SP_BLE_NAME).putString(saveName, "");
            return;
        }
        try {
            Gson gson = new Gson();
            String str = gson.toJson(listModel);
            SPUtils.getInstance(Constant.SP_BLE_NAME).putString(saveName, str);
        } catch (Exception e) {
            e.printStackTrace();
            SPUtils.getInstance(Constant.SP_BLE_NAME).putString(saveName, "");
        }
    }

    public static List<BleDetailsModel> getBleDetails(String saveName) {
        try {
            String bleDetailsString = SPUtils.getInstance(Constant.SP_BLE_NAME).getString(saveName);
            if (bleDetailsString == null || bleDetailsString.isEmpty()) {
                return new ArrayList<>();
            }
            Gson gson = new Gson();
            // The anonymous TypeToken subclass keeps the List<BleDetailsModel> element type at
            // runtime, which a plain List.class would lose, so Gson builds BleDetailsModel items.
            Type listType = new TypeToken<List<BleDetailsModel>>() {
            }.getType();
            List<BleDetailsModel> result = gson.fromJson(bleDetailsString, listType);
            return result != null ? result : new ArrayList<>();
        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }

    public static void clearBleDetails(String saveName) {
        SPUtils.getInstance(Constant.SP_BLE_NAME).putString(saveName, "");
    }


}
