/*
 * The states a channel moves through, from IDLE and READY through the writing, sync and reading
 * phases.
 */
package com.example.nfc.base.blekit.channel;

public enum ChannelState {
    IDLE,
    READY,
    WAIT_START_ACK,
    WRITING,
    SYNC, SYNC_ACK,
    SYNC_WAIT_PACKET,
    READING
}
