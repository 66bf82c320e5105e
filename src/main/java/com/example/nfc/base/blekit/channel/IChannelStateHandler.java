/*
 * Handler for one channel state that takes untyped variadic params, so caller and handler must
 * agree on their order and types.
 */
package com.example.nfc.base.blekit.channel;

public interface IChannelStateHandler {
    void handleState(Object... params);
}
