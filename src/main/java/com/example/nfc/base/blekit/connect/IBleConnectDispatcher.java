/*
 * Called with each BleRequest once that request completes.
 */
package com.example.nfc.base.blekit.connect;

import com.example.nfc.base.blekit.connect.request.BleRequest;

public interface IBleConnectDispatcher {
    void onRequestCompleted(BleRequest bleRequest);
}
