/*
 * Names the six channel transfer events, covering the start-read command, the data area and the
 * acknowledgement, each both sent and received.
 */
package com.example.nfc.base.blekit.channel;

public enum ChannelEvent {
    /**
     * 收到启动读取命令
     */
    RECV_CTR,
    /**
     * 发送启动读取命令
     */
    SEND_CTR,
    /**
     * 收到数据区
     */
    RECV_DATA,
    /**
     * 发送数据区
     */
    SEND_DATA,
    /**
     * 收到确认
     */
    RECV_ACK,
    /**
     * 发送确认
     */
    SEND_ACK,
}
