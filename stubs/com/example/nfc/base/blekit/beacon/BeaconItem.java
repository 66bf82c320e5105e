/*
 * Stand-in for the BLE library of blekit/ (not served): the members the app calls, written over
 * Android's Bluetooth LE API. Responses are delivered on the main thread with the codes of
 * blekit/channel/Code.
 */
package com.example.nfc.base.blekit.beacon;

/** One AD structure of an advertisement: its length byte, its type and its data bytes. */
public class BeaconItem {
    public int len;
    public int type;
    public byte[] bytes;
}
