/*
 * Channel contract: write and send take outgoing bytes plus a completion callback, while onRecv
 * and onRead take incoming bytes.
 */
package com.example.nfc.base.blekit.channel;

public interface IChannel {

    void write(byte[] data, ChannelCallback callback);

    void send(byte[] dataByte, ChannelCallback channelCallback);

    void onRecv(byte[] dataByte);

    void onRead(byte[] dataByte);
}
