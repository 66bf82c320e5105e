/*
 * Reports the result of a channel operation as an int, such as the values in Code.
 */
package com.example.nfc.base.blekit.channel;

public interface ChannelCallback {
    void onCallback(int code);
}
