/*
 * Stand-in for the BLE library of blekit/ (not served): the members the app calls, written over
 * Android's Bluetooth LE API. Responses are delivered on the main thread with the codes of
 * blekit/channel/Code.
 */
package com.example.nfc.base.blekit.beacon;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** An advertisement record split into its AD structures (length, type, data). */
public class Beacon {
    public List<BeaconItem> mItems = new ArrayList<>();

    public Beacon(byte[] scanRecord) {
        int i = 0;
        // A zero length ends the significant part; the rest of the record is padding.
        while (scanRecord != null && i < scanRecord.length && (scanRecord[i] & 0xFF) != 0) {
            int len = scanRecord[i] & 0xFF;
            if (i + 1 >= scanRecord.length) {
                break;
            }
            BeaconItem item = new BeaconItem();
            item.len = len;
            item.type = scanRecord[i + 1] & 0xFF;
            item.bytes = Arrays.copyOfRange(scanRecord, i + 2, Math.min(i + 1 + len, scanRecord.length));
            mItems.add(item);
            i += len + 1;
        }
    }
}
